/*
 * Runs registration as fragments in R.id.fragment_container: the phone number and country first,
 * then the SMS code, then the nickname and password. Each step after the first is added to the
 * back stack, so back returns to it. Both the China path and the other-country path lead to the
 * same password fragment, and success goes to the home tabs.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.login.RegistPhoneNumFragment;
import com.neusoft.gbzydemo.ui.fragment.login.RegistPwdFragment;
import com.neusoft.gbzydemo.ui.fragment.login.RegistSMSCodeFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.SMSCodeCheckFragment;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnRegistListener;

/**
 * 注册: the phone number and its country, the SMS code (numbers of China), then the nickname and
 * the password; the new user is logged in.
 */
public class LoginRegistActivity extends BaseActivity implements OnRegistListener {

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_login_regist);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData(Bundle savedInstance) {
		instantiateFrament(R.id.fragment_container, new RegistPhoneNumFragment());
	}

	@Override
	public void backRegistPhoneNo() {
		onBackPressed();
	}

	@Override
	public void onRegistCode(String token, String phoneNo, String countryCode) {
		RegistSMSCodeFragment fragment = new RegistSMSCodeFragment();
		// TYPE_NEW_NUMBER makes the code check expect a number that is not yet registered. Spaces
		// are stripped first.
		fragment.setCheckInfos(token, phoneNo.replace(" ", ""), countryCode, SMSCodeCheckFragment.TYPE_NEW_NUMBER);
		instantiateFramentToBackStackWithAnim(R.id.fragment_container, fragment);
	}

	@Override
	public void onRegistInfo(String token) {
		showPwdStep(token);
	}

	@Override
	public void onRegistOutCountryInfo(String token) {
		// Numbers outside China reach the same password step directly.
		showPwdStep(token);
	}

	private void showPwdStep(String token) {
		RegistPwdFragment fragment = new RegistPwdFragment();
		fragment.setRegistInfos(token);
		instantiateFramentToBackStackWithAnim(R.id.fragment_container, fragment);
	}

	@Override
	public void onRegistSuccess() {
		// gotoHome opens the home tabs and clears the login screens, including this one.
		LoginWayActivity.gotoHome(this);
	}
}
