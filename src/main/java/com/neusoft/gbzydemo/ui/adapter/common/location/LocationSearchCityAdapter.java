/*
 * Shows found city names with the first occurrence of the search key coloured. setKey stores the
 * key and turns null into empty. getView finds the key in each name with a case-sensitive indexOf
 * and colours that stretch with the single span made in the constructor. The key is read at bind
 * time, so rows change only after the caller notifies.
 */
package com.neusoft.gbzydemo.ui.adapter.common.location;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.SortModel;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

/**
 * Cities found by a search; the typed key is coloured in each name.
 */
public class LocationSearchCityAdapter extends CommonAdapter<SortModel> {
	private String mKey = "";// 输入的文字

	private ForegroundColorSpan colorSpan;

	public LocationSearchCityAdapter(Context context) {
		super(context);
		colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange_text_1));
	}

	public void setKey(String key) {
		mKey = key == null ? "" : key;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView txtName;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_location_city, parent, false);
			txtName = (TextView) view.findViewById(R.id.txt_name);
			view.setTag(txtName);
		} else {
			txtName = (TextView) view.getTag();
		}
		String name = mData.get(position).getName();
		SpannableString text = new SpannableString(name);
		// Example: key "an" in "Nanjing" gives start 1, so characters 1 and 2 are coloured. No
		// match gives -1, and the name shows plain.
		int start = mKey.length() == 0 ? -1 : name.indexOf(mKey);
		if (start >= 0) {
			text.setSpan(colorSpan, start, start + mKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		txtName.setText(text);
		return view;
	}
}
