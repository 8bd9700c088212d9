/*
 * Lists countries with their dial codes, colouring the part of each name that matches the search
 * key and showing a check on the country with status 1. getView lowercases the name to find the
 * key but colours the name in its own case at that index, so the key has to be lowercase already.
 * The dial code comes from CountryListActivity.getDialCode.
 */
package com.neusoft.gbzydemo.ui.adapter.login;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.login.CountryListActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzyjy.app.entity.CountryEntity;

/**
 * Countries with their area codes; the part of a name that matches the search key is marked, and
 * the country picked (status 1) carries a check.
 */
public class CountrySearchAdapter extends CommonAdapter<CountryEntity> {

	private String key = "";

	public CountrySearchAdapter(Context context) {
		super(context);
	}

	/** The search text, lower case. */
	public void setKey(String key) {
		this.key = key == null ? "" : key;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_country, parent, false);
			holder = new ViewHolder();
			holder.txtName = (TextView) view.findViewById(R.id.txt_country_name);
			holder.txtCode = (TextView) view.findViewById(R.id.txt_country_code);
			holder.imgSelect = (ImageView) view.findViewById(R.id.img_country_select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CountryEntity ce = mData.get(position);
		String name = ce.getName();
		// Example: key "chi" on "China" finds index 0 in "china", so characters 0 to 2 of "China"
		// are coloured.
		int start = key.length() == 0 ? -1 : name.toLowerCase().indexOf(key);
		if (start >= 0) {
			SpannableString span = new SpannableString(name);
			span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange_text_1)), start,
					start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Both branches set the text, so a recycled row loses any span from its earlier
			// country.
			holder.txtName.setText(span);
		} else {
			holder.txtName.setText(name);
		}
		holder.txtCode.setText(CountryListActivity.getDialCode(ce.getCode()));
		// INVISIBLE keeps the check's space in the layout whether or not the row is picked.
		holder.imgSelect.setVisibility(ce.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	static class ViewHolder {
		TextView txtName;
		TextView txtCode;
		ImageView imgSelect;
	}
}
