/*
 * Feeds city entities into a wheel picker. The count comes from the list held by reference, so
 * later changes to that list change what the wheel reports. Each item is a new TextView showing
 * the city name and styled by configureTextView, without reusing convertView.
 */
package com.neusoft.gbzydemo.ui.adapter.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.neusoft.gbzydemo.db.city.CityDBHelper;

import java.util.List;

public class CityWheelAdapter extends AbstractWheelTextAdapter {
    private Context mContext;
    private List<CityDBHelper.CityEntity> items;

    public CityWheelAdapter(Context context, List<CityDBHelper.CityEntity> items) {
        super(context);
        mContext = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A new view is created on every call, so the text is set here rather than through
        // getItemText.
        TextView tv = new TextView(mContext);
        tv.setText(items.get(index).getName());
        configureTextView(tv);
        return tv;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }
}
