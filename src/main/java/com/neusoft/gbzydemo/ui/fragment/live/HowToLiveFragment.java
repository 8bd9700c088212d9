/*
 * Shows a static guide on creating a live stream. prepareCreate sets the layout, initView caches
 * the title, hint and image views in protected fields, and initData colors parts of the title.
 * Subclasses call super and then restyle the same layout through these fields.
 */
package com.neusoft.gbzydemo.ui.fragment.live;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * 直播 
 *     如何创建直播    
 */
public class HowToLiveFragment extends BaseFragment {
	
	protected TextView liveTitle;
	
	protected ImageView imageTwo;
	
	protected TextView hintThree;
	
	protected ImageView imageThree;
	
	protected TextView hintFour;
	
	protected ImageView imageFour;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_how_uselive);
	}

	@Override
	protected void initView() {
		liveTitle = (TextView) findViewById(R.id.live_title);
		imageTwo = (ImageView) findViewById(R.id.image_two);
		hintThree = (TextView) findViewById(R.id.hint_three);
		imageThree = (ImageView) findViewById(R.id.image_three);
		hintFour = (TextView) findViewById(R.id.hint_four);
		imageFour = (ImageView) findViewById(R.id.image_four);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		String strOne = getResources().getString(R.string.introduce_to_live_title);
		SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(
				strOne);
		// Span ranges are start-inclusive and end-exclusive character indexes, so 1 to 6 colors
		// characters 1 through 5 and 12 to 16 colors characters 12 through 15. The title string
		// must be at least 16 characters long, or setSpan throws.
		spannableStrBuilder.setSpan(
				new ForegroundColorSpan(getResources().getColor(com.neusoft.library.R.color.qianhong)), 1, 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStrBuilder.setSpan(
				new ForegroundColorSpan(getResources().getColor(com.neusoft.library.R.color.qianhong)), 12, 16,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		liveTitle.setText(spannableStrBuilder);
	}
}
