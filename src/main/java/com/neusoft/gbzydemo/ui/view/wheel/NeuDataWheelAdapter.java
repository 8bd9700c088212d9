/*
 * Supplies wheel item texts from a fixed string array, shown in the txt_num view of
 * view_wheel_item. An index outside the array yields null instead of an exception.
 */
package com.neusoft.gbzydemo.ui.view.wheel;

import android.content.Context;

import com.neusoft.app.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.neusoft.deyesdemo.R;

public class NeuDataWheelAdapter extends AbstractWheelTextAdapter {
	private String[]data;
	
	
	public NeuDataWheelAdapter(Context context, String[] data) {
		super(context, R.layout.view_wheel_item, R.id.txt_num);
		this.data =data;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		return (index >= 0 && index < getItemsCount()) ? data[index] : null;
	}

	@Override
	public int getItemsCount() {
		return data.length;
	}

}
