package com.neusoft.gbzy.ui.dialog.common;

import android.content.Context;

import com.neusoft.app.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.neusoft.deyesdemo.R;

/**
 * Wheel adapter for the integers minValue..maxValue inclusive, one item per value.
 */
public class MileagePickAdapter extends AbstractWheelTextAdapter {
	
	public static final int DEFAULT_MAX_VALUE = 9;
	
	private static final int DEFAULT_MIN_VALUE = 0;

	private int minValue;
	private int maxValue;
	private String format;

	/**
	 * Constructor
	 * @param context the current context
	 */
	public MileagePickAdapter(Context context) {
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
	public MileagePickAdapter(Context context, int minValue, int maxValue,
			String format) {
		super(context, R.layout.view_wheel_mileage_item, R.id.txt_num);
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
	public MileagePickAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	@Override
	public CharSequence getItemText(int index) {
		String text = null;
		// An index outside the range yields null text.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// The format gets the value as its only argument, e.g. "%02d" with 7 gives "07"; with
			// no format the plain decimal is used.
			text = format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		
		return text;
	}
	
	
	
	/**
	 * Maps an index to minValue + index. Out of range returns 0, which cannot be told apart from a
	 * real 0 when the range includes it.
	 */
	public int getItemValue(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return minValue + index;
		}
		return 0;
	}

	@Override
	public int getItemsCount() {
		// Inclusive count, e.g. 0..9 gives 10 items; maxValue below minValue gives zero or fewer.
		return maxValue - minValue + 1;
	}

}
