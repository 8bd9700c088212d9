/*
 * Dialog with one wheel for picking a whole number between a minimum and a maximum, reporting the
 * pick as a float to an optional listener. Range, starting value, title and tip are stored in
 * fields and read only when onCreate builds the wheel, so they must be set before the dialog is
 * first shown. The wheel's change listener keeps mIntagerPart in step with the selected item, and
 * the OK button passes that value on.
 */
package com.neusoft.gbzy.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.OnWheelChangedListener;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;

public class MileagePickDialog extends Dialog implements View.OnClickListener {
	private NeuButton btnCancel;
	private NeuButton btnOK;
	private WheelView wvIntager;
	private TextView txtTitle;
	private TextView txtTips;
	private MileagePickAdapter mNumberAdapter;

	private String mTitle;
	private String mTips;
	private int mIntagerPart;

	public interface OnNumPickListener {
		void onNumPick(float number);

		void onCancle();
	}

	private OnNumPickListener numPickListener;
	/**
	 * Defaults give a range of 0 to 100, which is 101 wheel items.
	 */
	private int max = 100;
	private int min = 0;

	public MileagePickDialog(Context context, int theme) {
		super(context, theme);
	}

	protected MileagePickDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public MileagePickDialog(Context context) {
		this(context, R.style.alert_dialog);
	}

	/**
	 * The maximum comes first, then the minimum; with min greater than max the adapter's item
	 * count is zero or negative.
	 */
	public void setNumRank(int max, int min) {
		this.max = max;
		this.min = min;
	}

	/**
	 * The fraction is dropped toward zero, so 12.7 becomes 12 and -3.9 becomes -3.
	 */
	public void setNum(float number) {
		mIntagerPart = (int) number;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_wheel_mileage_pick);
		initDailog();
		initData();
	}

	private void initDailog() {
		txtTitle = (TextView) findViewById(R.id.txt_title);
		btnCancel = (NeuButton) findViewById(R.id.btn_cancle);
		btnOK = (NeuButton) findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		wvIntager = (WheelView) findViewById(R.id.wv_integer);
		txtTips = (TextView) findViewById(R.id.txt_tips);
	}

	private void initData() {
		mNumberAdapter = new MileagePickAdapter(getContext(), min, max);

		OnWheelChangedListener mIntagerWheelListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel reports item indices, so the adapter turns them back into values:
				// index 5 with a minimum of 10 gives 10 + 5 = 15.
				mIntagerPart = mNumberAdapter.getItemValue(newValue);
			}
		};

		wvIntager.setOnChangingListener(mIntagerWheelListener);
		wvIntager.setViewAdapter(mNumberAdapter);
		// Turns the stored value into a wheel index, e.g. value 25 with minimum 10 selects item
		// 15.
		wvIntager.setCurrentItem(mIntagerPart - min);

		if (!TextUtils.isEmpty(mTitle)) {
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(mTitle);
		} else {
			txtTitle.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mTips)) {
			txtTips.setVisibility(View.VISIBLE);
			txtTips.setText(mTips);
		} else {
			txtTips.setVisibility(View.GONE);
		}
	}

	/**
	 * Overridden with no body, so the back key does not close the dialog; only the two buttons
	 * dismiss it.
	 */
	@Override
	public void onBackPressed() {
		
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setTip(String tip) {
		this.mTips = tip;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Cancel closes the dialog without calling either listener method.
		case R.id.btn_cancle:
			dismiss();
			break;
		case R.id.btn_ok:
			// The int is widened to float here, so the listener always receives a whole number.
			if (numPickListener != null) {
				numPickListener.onNumPick(mIntagerPart);
			}
			dismiss();
			break;
		}
	}

	public void setOnNumPickListener(OnNumPickListener numPickListener) {
		this.numPickListener = numPickListener;
	}

}
