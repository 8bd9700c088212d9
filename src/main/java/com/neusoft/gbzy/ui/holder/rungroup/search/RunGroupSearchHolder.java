/*
 * Binds one run group from search results and provides markKeyword, which this holder and
 * RunGroupActSearchHolder use to colour the keyword. getConvertView exposes the built view to the
 * search adapter through the interface.
 */
package com.neusoft.gbzy.ui.holder.rungroup.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupSearchResp;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupSearchHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.AbsRunGroupHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * A run group found by a search: head, name with the keyword marked, place and member count.
 */
public class RunGroupSearchHolder extends AbsRunGroupHolder implements
		IRunGroupSearchHolder<RunGroupSearchResp.SearchResultEntity> {

	protected ImageView imgHead;
	protected TextView txtName;
	protected TextView txtCity;
	protected TextView txtCount;

	public RunGroupSearchHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_rungroup_search);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtCity = (TextView) findViewById(R.id.txt_city);
		txtCount = (TextView) findViewById(R.id.txt_count);
	}

	@Override
	public void setData(RunGroupSearchResp.SearchResultEntity data, int position, String keyword) {
		txtName.setText(markKeyword(mContext, data.name, keyword));
		txtCity.setText(data.location);
		txtCount.setText("人数：" + data.memberCount + "人");
		// The club head URL is built from the club id and avatar version and drawn with a corner
		// value of 10 and the default run group image.
		ImageLoaderUtil.displayImageCorner(ImageUrlUtil.getClubHeadUrl(data.clubId, data.avatarVersion), imgHead,
				R.drawable.icon_rungroup_image_default, 10);
	}

	/**
	 * The text with the first match of the keyword (ignoring case) in orange.
	 */
	static CharSequence markKeyword(Context context, String text, String keyword) {
		// A null name gives an empty text, so no span is attempted.
		if (text == null) {
			return "";
		}
		SpannableString spa = new SpannableString(text);
		// A null or empty keyword returns the text with no colour.
		if (keyword != null && keyword.length() > 0) {
			// The match is found in lower case but marked on the original text. For "Morning RUN
			// club" and "run" the index is 8, so characters 8 to 11 ("RUN") turn orange. Only the
			// first match is marked, and the result is right only where lowercasing keeps the
			// text's length.
			int start = text.toLowerCase().indexOf(keyword.toLowerCase());
			if (start >= 0) {
				// The exclusive-exclusive flag keeps the colour from spreading to text inserted at
				// either edge of the match.
				spa.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_FF6600)), start,
						start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spa;
	}

	@Override
	public View getConvertView() {
		// Lets callers of the search holder interface reach the view the base holder built.
		return getConverView();
	}
}
