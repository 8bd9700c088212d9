/*
 * Lists city names under sticky letter headers. The constructor copies the given list into mData,
 * which must already be sorted so that cities sharing a sort letter sit together. getHeaderId
 * groups rows by that letter, getHeaderView shows it, and getPositionForKey lets a caller jump to
 * a section's first row.
 */
package com.neusoft.gbzydemo.ui.adapter.common.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.app.ui.listview.stickylist.StickyListAdapter;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.SortModel;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * Cities sorted by letter, one sticky section per sort letter headed by that letter.
 */
public class LocationCityAdapter extends CommonAdapter<SortModel> implements StickyListAdapter {

	public LocationCityAdapter(Context context, List<SortModel> list) {
		super(context);
		// addAll copies the items, so later changes to the caller's list do not show here; a null
		// list throws.
		mData.addAll(list);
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
		txtName.setText(mData.get(position).getName());
		return view;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		TextView txtLetter;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.view_listheader_location_city, parent, false);
			txtLetter = (TextView) view.findViewById(R.id.txt_letter);
			view.setTag(txtLetter);
		} else {
			txtLetter = (TextView) view.getTag();
		}
		txtLetter.setText(mData.get(position).getSortLetters());
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the char value of the first sort letter, e.g. 'B' gives 66. Adjacent
		// rows with equal ids share one header. An empty sort-letters string throws here.
		return mData.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The first row of the section whose letter is the key, or -1 when no city has that letter.
	 */
	public int getPositionForKey(String key) {
		for (int i = 0; i < mData.size(); i++) {
			// equals compares whole strings, so the key must match a row's sort letters exactly,
			// case included.
			if (mData.get(i).getSortLetters().equals(key)) {
				return i;
			}
		}
		return -1;
	}
}
