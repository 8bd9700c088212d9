/*
 * The sign-up step where the SMS code is checked. It takes the host activity as its
 * OnRegistListener and sets the sign-up title. It handles the server's answer to the check: on
 * status 0 it hands the returned token to the host; on any other status it shows a wrong-code
 * toast. Asking for the code again re-runs the phone-number check, and a good answer replaces the
 * token that the next check sends.
 */
package com.neusoft.gbzydemo.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.app.util.DESedeUtil;
import com.neusoft.app.util.TelephoneUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.login.RegistCheckNoResponse;
import com.neusoft.gbzydemo.entity.json.login.RegistSMSCodeResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.login.common.SMSCodeCheckFragment;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnRegistListener;

/**
 * 注册：填写短信验证码
 */
public class RegistSMSCodeFragment extends SMSCodeCheckFragment {

	/**
	 * The host activity, set in onAttach; back and success are reported to it.
	 */
	private OnRegistListener l;

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		titleTxt.setText(R.string.login_regist_title);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that doesn't implement OnRegistListener fails here, at attach, with a message
			// naming the interface, rather than later on a click.
			l = (OnRegistListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnRegistListener");
		}
	}

	@Override
	public void onBack() {
		if (l != null)
			l.backRegistPhoneNo();
	}

	@Override
	public void onCheckSuccess(RegistSMSCodeResponse t) {
		// A null answer is ignored, so nothing is shown.
		if (t == null)
			return;
		if (t.getStatus() == 0) {
			if (l != null)
				l.onRegistInfo(t.getToken());
		} else {
			showToast(R.string.login_sms_code_wrong);
		}
	}

	/** A new number gets its code again by being checked again; the new token replaces the old. */
	@Override
	public void onRegetCode() {
		// The number and the device IMEI are encrypted with DESedeUtil before they are sent, and
		// areaCode goes with them.
		HttpLoginApi.getInstance(getActivity()).checkPhone(DESedeUtil.encryptMode("YOUR_DESEDE_KEY", phoneNo), 0,
				DESedeUtil.encryptMode("YOUR_DESEDE_KEY", TelephoneUtil.getIMEI(getActivity())), areaCode, true,
				new HttpResponeListener<RegistCheckNoResponse>() {

					@Override
					public void responeData(RegistCheckNoResponse t) {
						// A null or non-zero answer keeps the old token, so a later check still
						// sends it.
						if (t != null && t.getStatus() == 0) {
							token = t.getToken();
						}
					}
				});
	}
}
