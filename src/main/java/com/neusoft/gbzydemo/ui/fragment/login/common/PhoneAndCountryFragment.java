/*
 * The abstract first step of signing up or resetting the password. It shows a title, a back
 * button, the country's code and the phone field. areaCode starts as China's code. Tapping the
 * code opens the country list, whose result replaces areaCode and its label. On next, the typed
 * number is cleaned and checked against a pattern that depends on areaCode. Only a passing number
 * reaches onClickNext, where a subclass reads edtTel and areaCode.
 */
package com.neusoft.gbzydemo.ui.fragment.login.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.login.CountryListActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * First step of registering and of resetting the password: the country (its area code) and the
 * phone number. A number that passes the checks goes to onClickNext.
 */
public abstract class PhoneAndCountryFragment extends BaseFragment {

	/**
	 * The request code that lets onActivityResult know the country list's answer.
	 */
	private static final int REQUEST_COUNTRY = 1;

	protected TextView titleTxt;
	protected LoginEditText edtTel;
	protected TextView txtCountryCode;
	private NeuImageView imgBack;
	private NeuButton btnNext;

	/** Area code of the chosen country, as the server takes it ("0086"). */
	protected String areaCode = CountryListActivity.CHINA_CODE;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_login_regist_phone);
	}

	@Override
	protected void initView() {
		titleTxt = (TextView) findViewById(R.id.title_txt);
		imgBack = (NeuImageView) findViewById(R.id.img_regist_back);
		txtCountryCode = (TextView) findViewById(R.id.txt_country_code);
		edtTel = (LoginEditText) findViewById(R.id.edt_tel);
		btnNext = (NeuButton) findViewById(R.id.btn_next);
		imgBack.setOnClickListener(this);
		txtCountryCode.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The phone keypad shows, but typed spaces are still possible, so onClick strips them.
		edtTel.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		txtCountryCode.setText(CountryListActivity.getCountryText(getString(R.string.login_country_china), areaCode));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_regist_back) {
			// Back is left to the activity's own back handling.
			getActivity().onBackPressed();
		} else if (id == R.id.txt_country_code) {
			startActivityForResult(getActivity(), CountryListActivity.class, REQUEST_COUNTRY);
		} else if (id == R.id.btn_next) {
			// Spaces are removed inside the number too: "138 0013 8000" becomes "13800138000".
			String phone = edtTel.getText().trim().replace(" ", "");
			// For China, the number must be 11 digits starting with 1, so "13800138000" passes and
			// "23800138000" fails. For other countries, any 4 to 15 digits pass.
			if (phone.length() == 0) {
				showToast(R.string.login_phone_empty);
			} else if (CountryListActivity.CHINA_CODE.equals(areaCode) ? !phone.matches("^1\\d{10}$")
					: !phone.matches("^\\d{4,15}$")) {
				showToast(R.string.login_phone_wrong);
			} else {
				onClickNext();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing intent leaves the current country in place.
		if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
			// The new code is used by the next number check and by onClickNext.
			areaCode = data.getStringExtra(CountryListActivity.RESULT_CODE);
			txtCountryCode.setText(CountryListActivity.getCountryText(
					data.getStringExtra(CountryListActivity.RESULT_NAME), areaCode));
		}
	}

	/** The number has passed the checks: send it. */
	public abstract void onClickNext();
}
