/*
 * SMS code step of password recovery, built on SMSCodeCheckFragment. A successful code check hands
 * the server token to the host, which opens the reset step. Back and resend requests also go
 * through OnForgetPwdListener.
 */
package com.neusoft.gbzydemo.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.app.util.DESedeUtil;
import com.neusoft.gbzydemo.entity.json.login.RegistSMSCodeResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.login.common.SMSCodeCheckFragment;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnForgetPwdListener;

public class ForgetPwdSMSCodeFragment extends SMSCodeCheckFragment {

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		titleTxt.setText("忘记密码");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			l = (OnForgetPwdListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBack() {
		if (l != null)
			l.backForgetPwd();
	}

	@Override
	public void onCheckSuccess(RegistSMSCodeResponse t) {
		if (t != null) {
			// Status 0 passes the token on for the reset step, and status 1 means a wrong code.
			// Any other status is ignored.
			if (l != null && t.getStatus() == 0) {
				l.onRestPwd(t.getToken());
			} else if (t.getStatus() == 1) {
				showToast("验证码错误...");
			}
		}
	}
	/**
	 * The result of a resend is not acted on.
	 */
	@Override
	public void onRegetSuccess(RegistSMSCodeResponse t){
		
	}

	@Override
	public void onRegetCode() {
		// Requests a new code for the encrypted phoneNo and the areaCode held by the base class.
		HttpLoginApi.getInstance(getActivity()).getSMSCode(
				DESedeUtil.encryptMode("YOUR_DESEDE_KEY", phoneNo), 0, areaCode,
				true, new HttpResponeListener<RegistSMSCodeResponse>() {

					@Override
					public void responeData(RegistSMSCodeResponse t) {
						onRegetSuccess(t);	
					}
				});
	}
	
	OnForgetPwdListener l;
}
