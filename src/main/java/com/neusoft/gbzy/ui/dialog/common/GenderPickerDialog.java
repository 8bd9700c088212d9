/*
 * Dialog offering two buttons, one per gender, that reports the choice through an optional
 * listener and then closes. The title and tip strings live in fields and are copied into the views
 * only once, in onCreate, so setTitle and setTip take effect only if called before the dialog is
 * first shown.
 */
package com.neusoft.gbzy.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;

public class GenderPickerDialog extends Dialog implements View.OnClickListener {
	private NeuButton btnMale;
	private NeuButton btnFemale;
	private TextView txtTitle;
	private TextView txtTips;
	public static final int MALE = 0;
	public static final int FEMALE = 1;

	public interface OnGenderPickerListener {
		void onGenderPick(int genderValue, String genderText);
	}

	private OnGenderPickerListener mGenderPickerListener;

	private String mTitle = "您的性别是？";
	private String mTips = "选择后可取设置中修改";

	public GenderPickerDialog(Context context, int theme) {
		super(context, theme);
	}

	public GenderPickerDialog(Context context) {
		this(context, R.style.alert_dialog);
	}

	/**
	 * The layout must be set before initDailog looks up views, and the views must exist before
	 * initData writes text into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_gender_picker);
		initDailog();
		initData();

	}

	private void initDailog() {
		txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTips = (TextView) findViewById(R.id.txt_tips);

		btnMale = (NeuButton) findViewById(R.id.btn_male);
		btnMale.setOnClickListener(this);
		btnFemale = (NeuButton) findViewById(R.id.btn_female);
		btnFemale.setOnClickListener(this);
	}

	private void initData() {
		// With an empty or null title the view is left at whatever visibility the layout gives it,
		// unlike the tip view below, which is hidden.
		if (!TextUtils.isEmpty(mTitle)) {
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(mTitle);
		}

		if (!TextUtils.isEmpty(mTips)) {
			txtTips.setVisibility(View.VISIBLE);
			txtTips.setText(mTips);
		} else {
			txtTips.setVisibility(View.GONE);
		}
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setTip(String tip) {
		this.mTips = tip;
	}

	/**
	 * Each button reports the matching MALE or FEMALE constant together with a fixed label; clicks
	 * with any other id do nothing and leave the dialog open.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_male:
			if (mGenderPickerListener != null) {
				mGenderPickerListener.onGenderPick(MALE, "男");
			}
			dismiss();
			break;
		case R.id.btn_female:
			dismiss();
			if (mGenderPickerListener != null) {
				mGenderPickerListener.onGenderPick(FEMALE, "女");
			}
			break;
		default:
			break;
		}
	}

	public void setOnGenderPickerListener(OnGenderPickerListener pickerListener) {
		this.mGenderPickerListener = pickerListener;
	}

}
