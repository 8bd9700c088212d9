/*
 * Collects a phone number, requests an SMS verification code for it, checks the code the user
 * types and reports the result to the host activity through OnBindingCompleteListener. Clicking
 * the get-code button validates the number, locks the button behind a 60-second countdown and
 * sends the encrypted number. Status 0 stores a token with type 3, status 1 falls back to
 * checkPhone, which stores a token with type 2, and any other status shows the server message.
 * Clicking next needs that token and a typed code, then verifies the code and calls
 * bindingComplete on success.
 */
package com.neusoft.gbzydemo.ui.fragment.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.util.DESedeUtil;
import com.neusoft.app.util.TelephoneUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.login.RegistCheckNoResponse;
import com.neusoft.gbzydemo.entity.json.login.RegistSMSCodeResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;
import com.neusoft.gbzydemo.ui.fragment.setting.listener.OnBindingCompleteListener;
import com.neusoft.gbzydemo.ui.view.widget.ResizeLayout;
import com.neusoft.gbzydemo.utils.WidgetUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: GetSMSAuthCodeFragment
 * @Description: 获取短信验证码页面
 * 
 */
public class GetSMSAuthCodeFragment extends BaseFragment {

	private ResizeLayout relRoot;
	private NeuButton btnGetAuthCode, btnNext;
	private LoginEditText editPhone, editAuthCode;
	
	/**
	 * Stays empty until a code request or phone check yields a token; clickNext treats empty as
	 * "no code requested yet".
	 */
	private String token = "";
	/**
	 * Holds 3 after a direct code request and 2 after the checkPhone fallback, and is sent with
	 * the token when the code is verified.
	 */
	private int type;
	private OnBindingCompleteListener mListener;
	/**
	 * Created anew on each get-code click; cancelled on destroy and once the code is verified, so
	 * it never updates the button after the view is gone.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_getsms_authcode);
	}

	@Override
	protected void initView() {
		relRoot = (ResizeLayout) findViewById(R.id.rel_sms_bg);
		editPhone = (LoginEditText) findViewById(R.id.edit_phone);
		editAuthCode = (LoginEditText) findViewById(R.id.edit_authcode);
		btnGetAuthCode = (NeuButton) findViewById(R.id.btn_get_authcode);
		btnNext = (NeuButton) findViewById(R.id.btn_next);

		relRoot.setOnResizeEnable(true);
		relRoot.setOnClickListener(this);

		btnGetAuthCode.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 13 characters fits 11 digits plus two spaces; spaces are stripped before the format
		// check and before sending.
		editPhone.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
		editPhone.getEditText().addTextChangedListener(WidgetUtil.getTextWatcher(editPhone.getEditText()));

		editAuthCode.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Fails fast at attach time, so the bindingComplete call after verification cannot hit
			// a missing listener.
			mListener = (OnBindingCompleteListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement OnBindingCompleteListener");
		}
	}

	@Override
	public void onDestroy() {
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_get_authcode:

			if ("".equals(editPhone.getText())) {
				showToast("手机号码不能为空");
				return;
			} else {
				// Requires exactly 11 digits starting with 1, e.g. "138 0013 8000" becomes
				// "13800138000" and matches.
				Pattern pMobile = Pattern.compile("^1\\d{10}$");
				Matcher mMobile = pMobile.matcher(editPhone.getText().trim().replace(" ", ""));
				if (!mMobile.matches()) {
					showToast("请输入正确格式的手机号");
					return;
				}
			}

			// The button is locked before the request is sent, so repeated taps cannot fire
			// duplicate requests; it stays locked for the full countdown whatever the response.
			btnGetAuthCode.setBackgroundResource(R.drawable.activity_gray_btn_bg);
			btnGetAuthCode.setEnabled(false);
			// Counts down 60 seconds in 1-second ticks; onFinish restores the red enabled button.
			mTimeCount = new TimeCount(60 * 1000, 1000);
			mTimeCount.start();
			getSMSCode();
			break;
		case R.id.btn_next:
			clickNext();
			break;
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetAuthCode.setText("获取验证码");
			btnGetAuthCode.setBackgroundResource(R.drawable.activity_red_btn_background);
			btnGetAuthCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 59400 ms left shows "59".
			btnGetAuthCode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重新获取");
		}
	}

	/**
	 * 获取短信验证码
	 */
	private void getSMSCode() {
		showLoadingDialog();
		// The phone is encrypted with DESedeUtil; a null result only closes the loading dialog,
		// leaving token unchanged.
		HttpLoginApi.getInstance(getActivity()).getSMSCode(DESedeUtil.encryptMode("YOUR_DES_KEY", editPhone.getText().trim().replace(" ", "")), 0, "0086", false, new HttpResponeListener<RegistSMSCodeResponse>() {

			@Override
			public void responeData(RegistSMSCodeResponse result) {
				if (result != null) {
					onGetSMSCodeSuccess(result);
				} else {
					dismissLoadingDialog();
				}
			}
		});
	}

	private void onGetSMSCodeSuccess(RegistSMSCodeResponse response) {
		if (response != null) {
			if (response.getStatus() == 0) {// 根据返回值的状态码（status）判断是否可以获取
				token = response.getToken();
				type = 3;
				dismissLoadingDialog();
			} else if (response.getStatus() == 1) {// 状态码为1时改为检测手机号
				checkPhone();
			} else {
				dismissLoadingDialog();
				showToast(response.getMessage());
			}
		}
	}
	/**
	 * 检测当前手机号，成功时返回token
	 */
	private void checkPhone() {
		// Sends the encrypted phone and the encrypted device IMEI.
		HttpLoginApi.getInstance(getActivity()).checkPhone(DESedeUtil.encryptMode("YOUR_DES_KEY", editPhone.getText().trim().replace(" ", "")), 0, DESedeUtil.encryptMode("YOUR_DES_KEY", TelephoneUtil.getIMEI(getActivity())), "0086", false, new HttpResponeListener<RegistCheckNoResponse>() {
			@Override
			public void responeData(RegistCheckNoResponse result) {
				if (result != null) {
					checkPhoneSuccess(result);
				} else {
					dismissLoadingDialog();
				}
			}
		});
	}
	
	private void checkPhoneSuccess(RegistCheckNoResponse response){
		dismissLoadingDialog();
		// Token and type change only on status 0 with a non-empty token; otherwise the earlier
		// values remain.
		if (response.getStatus() == 0 && !"".equals(response.getToken())) {
			token = response.getToken();
			type = 2;
		}
	}
	
	private void clickNext() {
		if ("".equals(token)) {
			showToast("请先输入手机号获取验证码");
			return;
		} else if ("".equals(editAuthCode.getText())) {// 输入验证码后验证
			showToast("请输入验证码");
			return;
		} else {
			checkSMSCode(token, type);
		}
	}

	/**
	 * 输入验证码后验证是否正确
	 * 
	 * @param token
	 *            获取验证码时返回的token
	 * @param type
	 *            验证码类型
	 */
	private void checkSMSCode(final String token, final int type) {
		HttpLoginApi.getInstance(getActivity()).checkSMSCode(token, type, editAuthCode.getText(), true, new HttpResponeListener<RegistSMSCodeResponse>() {

			@Override
			public void responeData(RegistSMSCodeResponse result) {
				if (result != null && result.getStatus() == 0) {
					mTimeCount.cancel();
					// For type 3 the string "3" is passed instead of a token; for type 2 the token
					// returned by this check is passed, along with the space-free phone number.
					mListener.bindingComplete(false, type == 3 ? String.valueOf(type) : result.getToken(), editPhone.getText().trim().replace(" ", ""));
				} else if (result != null) {
					showToast(result.getMessage());
				}
			}
		});
	}
}
