package com.neusoft.gbzy.ui.dialog.common;

import android.content.Context;

import com.neusoft.app.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.neusoft.deyesdemo.R;

/**
 * Wheel adapter for minValue..maxValue inclusive whose item text is zero-padded to two digits.
 */
public class PacePickAdapter extends AbstractWheelTextAdapter {
	
	public static final int DEFAULT_MAX_VALUE = 9;
	
	private static final int DEFAULT_MIN_VALUE = 0;

	private int minValue;
	private int maxValue;
	private String format;

	/**
	 * Constructor
	 * @param context the current context
	 */
	public PacePickAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public PacePickAdapter(Context context, int minValue, int maxValue,
			String format) {
		super(context, R.layout.view_wheel_pace_item, R.id.txt_num);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public PacePickAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	@Override
	public CharSequence getItemText(int index) {
		String text = null;
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// Values below 10 get a leading zero: 5 gives "05", 12 gives "12".
			text = value < 10 ? "0" + value:Integer.toString(value);
		}
		
		return text;
	}
	
	
	
	/**
	 * Maps an index to minValue + index; an out-of-range index returns 0.
	 */
	public int getItemValue(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return minValue + index;
		}
		return 0;
	}

	@Override
	public int getItemsCount() {
		// Inclusive count, e.g. 2..10 gives 9 items.
		return maxValue - minValue + 1;
	}

}
