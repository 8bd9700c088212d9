/*
 * Reuses the create-live guide's layout and view lookups, then swaps the step images, changes the
 * third hint and shows the fourth step, turning the page into a guide for watching a live stream.
 */
package com.neusoft.gbzydemo.ui.fragment.live;

import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;

/**
 * 直播 
 * 如何查看直播    
 */
public class HowLookLiveFragment extends HowToLiveFragment {

	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Runs first so the parent styles the title, which is then hidden here.
		super.initData(savedInstanceState);
		liveTitle.setVisibility(View.GONE);
		imageTwo.setImageResource(R.drawable.how_look_live_one);
		hintThree.setText(getResources().getString(R.string.introduce_look_live_hint_three));
		imageThree.setImageResource(R.drawable.how_look_live_two);
		hintFour.setVisibility(View.VISIBLE);
		imageFour.setVisibility(View.VISIBLE);
	}
}
