/*
 * Lists location search results, colors each occurrence of the current search keyword in every
 * name and address, and marks one selected entry. Callers set the keyword with setFilterKeyWords
 * before the list redraws. selectP clears all selections, selects one row and refreshes the list.
 */
package com.neusoft.gbzydemo.ui.adapter.common.location;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationListAdapter extends CommonAdapter<LocationListEntity> {
	private String mKeyWords = "";// 输入的文字

	/**
	 * Kept only as a color template. Each match gets its own copy, because attaching one span
	 * object again would move it instead of adding a second highlight.
	 */
	private ForegroundColorSpan colorSpan;

	public LocationListAdapter(Context context) {
		super(context);
		colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange_text_1));
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public LocationListEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setFilterKeyWords(String mSearchStr) {
		mKeyWords = mSearchStr;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HoldView holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.fragment_location_list_item, null);
			holder = new HoldView();
			holder.txtName = (TextView) view.findViewById(R.id.txt_name);
			holder.txtAddr = (TextView) view.findViewById(R.id.txt_addr);
			holder.imgSelect = (ImageView) view.findViewById(R.id.img_select);
			view.setTag(holder);
		} else {
			holder = (HoldView) view.getTag();
		}
		LocationListEntity entity = mData.get(position);
		SpannableString name = new SpannableString(entity.getName());

		// Pattern.quote makes regex characters in the keyword match literally, so the keyword
		// "a.b" colors only the text a.b.
		Matcher nameMatcher = Pattern.compile(Pattern.quote(mKeyWords)).matcher(name);
		// find resumes after the previous match, so each non-overlapping occurrence is colored:
		// with keyword "ab" and name "abcab", the spans cover 0-2 and 3-5.
		while (nameMatcher.find()) {
			int start = nameMatcher.start();
			int end = nameMatcher.end();
			name.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.txtName.setText(name);

		SpannableString location = new SpannableString(entity.getAddress());

		Matcher addrMatcher = Pattern.compile(Pattern.quote(mKeyWords)).matcher(location);
		while (addrMatcher.find()) {
			int start = addrMatcher.start();
			int end = addrMatcher.end();
			location.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.txtAddr.setText(location);
		// 0 means unselected; any other value shows the check mark.
		if (entity.getSelected() == 0) {
			holder.imgSelect.setVisibility(View.GONE);
		} else {
			holder.imgSelect.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public void selectP(int position) {
		// Clearing every entry first keeps at most one entry selected. A position outside mData
		// throws IndexOutOfBoundsException after the flags are already cleared.
		for (LocationListEntity entity : mData) {
			entity.setSelected(0);
		}
		mData.get(position).setSelected(1);
		notifyDataSetChanged();
	}

	class HoldView {
		public TextView txtName;
		public TextView txtAddr;
		public ImageView imgSelect;
	}
}
