/*
 * Runs the forgotten-password steps as fragments in R.id.fragment_container: the phone number
 * first, then the SMS code, then the new password. The first fragment is placed without the back
 * stack, and each later step is added to it, so back returns to the previous step. Both reset
 * callbacks lead to the same reset fragment, and success finishes the screen.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.login.ForgetPwdResetFragment;
import com.neusoft.gbzydemo.ui.fragment.login.ForgetPwdSMSCodeFragment;
import com.neusoft.gbzydemo.ui.fragment.login.ForgetPwdTelFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.SMSCodeCheckFragment;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnForgetPwdListener;

/**
 * 忘记密码: the phone number, the SMS code (numbers of China), then the new password; back to the
 * login when it is set.
 */
public class LoginForgetPasswordActivity extends BaseActivity implements OnForgetPwdListener {

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_login_forget_password);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData(Bundle savedInstance) {
		instantiateFrament(R.id.fragment_container, new ForgetPwdTelFragment());
	}

	@Override
	public void onForgetPwdCode(String token, String phoneNo, String countryCode) {
		ForgetPwdSMSCodeFragment fragment = new ForgetPwdSMSCodeFragment();
		// Spaces are stripped from the number; TYPE_REGISTERED_NUMBER makes the code check expect
		// a number that is already registered.
		fragment.setCheckInfos(token, phoneNo.replace(" ", ""), countryCode, SMSCodeCheckFragment.TYPE_REGISTERED_NUMBER);
		instantiateFramentToBackStackWithAnim(R.id.fragment_container, fragment);
	}

	@Override
	public void onRestPwd(String token) {
		showResetStep(token);
	}

	@Override
	public void onRestOutChinaPwd(String token) {
		// The path for numbers outside China uses the same reset step as the path from the SMS
		// code.
		showResetStep(token);
	}

	private void showResetStep(String token) {
		ForgetPwdResetFragment fragment = new ForgetPwdResetFragment();
		fragment.setResetInfos(token);
		instantiateFramentToBackStackWithAnim(R.id.fragment_container, fragment);
	}

	@Override
	public void onForgetSuccess() {
		finish();
	}

	@Override
	public void backForgetPwd() {
		// Goes back one step through the back stack, or closes the screen from the first step.
		onBackPressed();
	}
}
