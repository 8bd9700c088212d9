package com.neusoft.gbzydemo.ui.view.wheel;

import android.content.Context;

import com.neusoft.app.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.neusoft.deyesdemo.R;

/**
 * Wheel adapter for the whole numbers minValue..maxValue, one item each, shown through an
 * optional format such as "%s 日".
 */
public class NeuPickNumberAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NeuPickNumberAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * @param format gets the value as its only argument, e.g. "%s 月" with 3 gives "3 月"
	 */
	public NeuPickNumberAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, R.layout.view_wheel_item, R.id.txt_num);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	/**
	 * The value at a wheel index, e.g. index 0 is minValue. Out of range gives minValue.
	 */
	public int getItemValue(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return minValue + index;
		}
		return minValue;
	}

	/**
	 * The wheel index of a value, clamped into the range.
	 */
	public int getItemIndex(int value) {
		if (value < minValue) {
			return 0;
		}
		if (value > maxValue) {
			return getItemsCount() - 1;
		}
		return value - minValue;
	}

	/**
	 * Changes the largest value (the days of a month, for example) and redraws the wheel.
	 */
	public void restMaxValue(int maxValue) {
		if (this.maxValue != maxValue) {
			this.maxValue = maxValue;
			notifyDataChangedEvent();
		}
	}

	@Override
	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}
}
