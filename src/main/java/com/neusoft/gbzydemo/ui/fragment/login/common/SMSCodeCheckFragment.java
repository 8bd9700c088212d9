package com.neusoft.gbzydemo.ui.fragment.login.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.login.RegistSMSCodeResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.login.CountryListActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * Step that checks the code sent by SMS to the number of the step before. The code can be sent
 * again once a minute has passed; the server's answer to the check goes to onCheckSuccess.
 */
public abstract class SMSCodeCheckFragment extends BaseFragment {

	/** Kind of token to check: one from checking a new number (sign-up). */
	public static final int TYPE_NEW_NUMBER = 2;
	/** Kind of token to check: one from sending a code to a registered number. */
	public static final int TYPE_REGISTERED_NUMBER = 3;

	private static final long WAIT_MILLIS = 60 * 1000;

	protected TextView titleTxt;
	protected TextView txtPhoneNum;
	protected TextView txtRegetCode;
	protected LoginEditText edtCode;
	private NeuImageView imgBack;
	private NeuButton btnNext;
	private CountDownTimer mTimer;

	protected String token;
	protected String phoneNo;
	protected String areaCode;
	protected int checkType;

	/**
	 * @param token     token of the request that sent the code
	 * @param phoneNo   the number, digits only
	 * @param areaCode  area code of its country ("0086")
	 * @param checkType TYPE_NEW_NUMBER or TYPE_REGISTERED_NUMBER
	 */
	public void setCheckInfos(String token, String phoneNo, String areaCode, int checkType) {
		this.token = token;
		this.phoneNo = phoneNo;
		this.areaCode = areaCode;
		this.checkType = checkType;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_login_smscode);
	}

	@Override
	protected void initView() {
		titleTxt = (TextView) findViewById(R.id.title_txt);
		imgBack = (NeuImageView) findViewById(R.id.img_regist_back);
		txtPhoneNum = (TextView) findViewById(R.id.txt_phone_num);
		txtRegetCode = (TextView) findViewById(R.id.txt_reget_code);
		edtCode = (LoginEditText) findViewById(R.id.edt_sms_code);
		btnNext = (NeuButton) findViewById(R.id.btn_next);
		imgBack.setOnClickListener(this);
		txtRegetCode.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		edtCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		edtCode.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		txtPhoneNum.setText(getString(R.string.login_sms_sent_to, CountryListActivity.getDialCode(areaCode), phoneNo));
		startWaiting();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_regist_back) {
			onBack();
		} else if (id == R.id.txt_reget_code) {
			startWaiting();
			onRegetCode();
		} else if (id == R.id.btn_next) {
			String code = edtCode.getText().trim();
			if (code.length() == 0) {
				showToast(R.string.login_sms_code_empty);
				return;
			}
			HttpLoginApi.getInstance(getActivity()).checkSMSCode(token, checkType, code, true,
					new HttpResponeListener<RegistSMSCodeResponse>() {

						@Override
						public void responeData(RegistSMSCodeResponse t) {
							onCheckSuccess(t);
						}
					});
		}
	}

	/** Disables sending the code again for a minute, counting down on the button. */
	private void startWaiting() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		txtRegetCode.setEnabled(false);
		mTimer = new CountDownTimer(WAIT_MILLIS, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				txtRegetCode.setText(getString(R.string.login_sms_wait, millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				txtRegetCode.setEnabled(true);
				txtRegetCode.setText(R.string.login_sms_reget);
			}
		}.start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/** The code was sent again: its token replaces the old one. */
	public void onRegetSuccess(RegistSMSCodeResponse t) {
		if (t != null && t.getStatus() == 0) {
			token = t.getToken();
		}
	}

	/** Back to the step before. */
	public abstract void onBack();

	/** The server's answer to the check of the code (null when the request failed). */
	public abstract void onCheckSuccess(RegistSMSCodeResponse t);

	/** Asks the server to send the code again. */
	public abstract void onRegetCode();
}
