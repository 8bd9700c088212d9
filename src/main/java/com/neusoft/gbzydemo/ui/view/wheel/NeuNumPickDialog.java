/*
 * Shows a number-picking dialog docked to the bottom of the screen at full width. onCreate builds
 * the wheels once from the range, start value and decimal flag, so setNumRank, setNum and
 * showDecimal must be called before show(); setTitle works before or after. Each wheel's change
 * listener keeps mInteger and mDecimal current. getNum joins the two values, and onClick hands
 * that number to the listener, or reports a cancel, and then dismisses the dialog.
 */
package com.neusoft.gbzydemo.ui.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.OnWheelChangedListener;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;

/**
 * Number picker: a wheel of whole numbers from min to max and, with showDecimal(true), a second
 * wheel of tenths. OK hands the number to the listener (e.g. 12.3) and closes the dialog.
 */
public class NeuNumPickDialog extends Dialog implements View.OnClickListener {

	public interface OnNumPickListener {
		void onNumPick(float num);

		void onCancle();
	}

	private WheelView wvInteger;
	private WheelView wvDecimal;
	private TextView txtTitle;
	private TextView txtPoint;
	private NeuPickNumberAdapter integerAdapter;
	private NeuPickNumberAdapter decimalAdapter;

	/** Default range 0..100; setNumRank takes max first, then min. */
	private int max = 100;
	private int min = 0;
	private boolean isShowDecimal = false;
	/**
	 * The picked whole number and tenths. setNum seeds them before the wheels exist, and the wheel
	 * listeners overwrite them afterwards.
	 */
	private int mInteger;
	private int mDecimal;
	private String mTitle;
	private OnNumPickListener numPickListener;

	public NeuNumPickDialog(Context context) {
		this(context, R.style.wheel_date_dialog);
	}

	public NeuNumPickDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Call before show(); the wheels read it when they are made.
	 */
	public void setNumRank(int max, int min) {
		this.max = max;
		this.min = min;
	}

	/**
	 * The number to open on, e.g. 12.3 opens on 12 and 3 tenths.
	 */
	public void setNum(float num) {
		// The cast drops the fraction, then the tenths are rounded. For 12.96 this gives 12 and
		// round(9.6) = 10, which the check below carries over to 13 and 0.
		mInteger = (int) num;
		mDecimal = Math.round((num - mInteger) * 10);
		if (mDecimal >= 10) {
			mInteger++;
			mDecimal = 0;
		}
	}

	public void showDecimal(boolean show) {
		isShowDecimal = show;
	}

	public void setTitle(String title) {
		mTitle = title;
		// txtTitle is still null before onCreate, so the title is kept in mTitle and applied by
		// the setTitle(mTitle) call in onCreate.
		if (txtTitle != null) {
			txtTitle.setText(title);
			txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		}
	}

	public void setOnNumPickListener(OnNumPickListener listener) {
		this.numPickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_num_pick);
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.BOTTOM;
		window.setAttributes(p);

		txtTitle = (TextView) findViewById(R.id.txt_title);
		txtPoint = (TextView) findViewById(R.id.txt_point);
		wvInteger = (WheelView) findViewById(R.id.wv_integer);
		wvDecimal = (WheelView) findViewById(R.id.wv_decimal);
		Button btnCancel = (Button) findViewById(R.id.btn_cancle);
		Button btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		setTitle(mTitle);

		// A reversed range still works. setNumRank(10, 50) sets max 10 and min 50, and the swap
		// turns that into 10..50.
		if (max < min) {
			int t = max;
			max = min;
			min = t;
		}
		integerAdapter = new NeuPickNumberAdapter(getContext(), min, max);
		wvInteger.setViewAdapter(integerAdapter);
		// getItemIndex clamps, so a start value outside the range opens on the nearest end. The
		// next line reads the clamped value back so getNum matches the wheel even if it is never
		// moved. With 0..100 and setNum(150), the wheel opens on 100.
		wvInteger.setCurrentItem(integerAdapter.getItemIndex(mInteger));
		mInteger = integerAdapter.getItemValue(wvInteger.getCurrentItem());
		wvInteger.setOnChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mInteger = integerAdapter.getItemValue(newValue);
			}
		});

		// The tenths wheel always covers 0..9, whatever the whole-number range.
		decimalAdapter = new NeuPickNumberAdapter(getContext(), 0, 9);
		wvDecimal.setViewAdapter(decimalAdapter);
		wvDecimal.setCurrentItem(decimalAdapter.getItemIndex(mDecimal));
		wvDecimal.setOnChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mDecimal = decimalAdapter.getItemValue(newValue);
			}
		});
		// Hiding the decimal wheel leaves mDecimal set, but getNum then ignores it.
		wvDecimal.setVisibility(isShowDecimal ? View.VISIBLE : View.GONE);
		txtPoint.setVisibility(isShowDecimal ? View.VISIBLE : View.GONE);
	}

	/**
	 * The number the wheels show, e.g. 12 and 3 tenths give 12.3; without the decimal wheel only
	 * the whole number.
	 */
	public float getNum() {
		if (!isShowDecimal) {
			return mInteger;
		}
		return mInteger + mDecimal / 10f;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both buttons close the dialog whether or not a listener is set.
		if (id == R.id.btn_cancle) {
			if (numPickListener != null) {
				numPickListener.onCancle();
			}
			dismiss();
		} else if (id == R.id.btn_ok) {
			if (numPickListener != null) {
				numPickListener.onNumPick(getNum());
			}
			dismiss();
		}
	}
}
