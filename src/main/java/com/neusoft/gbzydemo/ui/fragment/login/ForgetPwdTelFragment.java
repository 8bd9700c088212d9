/*
 * Phone number step of password recovery. onClickNext requests an SMS code for the entered number.
 * The response decides whether the host goes on to SMS verification or straight to the reset step.
 */
package com.neusoft.gbzydemo.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.app.util.DESedeUtil;
import com.neusoft.gbzydemo.entity.json.login.RegistSMSCodeResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.login.common.PhoneAndCountryFragment;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnForgetPwdListener;

public class ForgetPwdTelFragment extends PhoneAndCountryFragment {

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
	public void onClickNext() {
		// Spaces are stripped from the number before encryption, so a number typed with spaces is
		// sent as one run of digits.
		HttpLoginApi.getInstance(getActivity()).getSMSCode(
				DESedeUtil.encryptMode("YOUR_DESEDE_KEY",
						edtTel.getText().trim().replace(" ", "")), 0,
						areaCode, false,
				new HttpResponeListener<RegistSMSCodeResponse>() {

					@Override
					public void responeData(RegistSMSCodeResponse t) {
						dismissLoadingDialog();
						if (t != null)
							onGetSMSCodeSuccess(t);
					}
				});
	}

	protected void onGetSMSCodeSuccess(RegistSMSCodeResponse t) {
		if (t == null || l == null)
			return;
		if (t.getStatus() == 0) {
			// Only area code 0086 goes through SMS verification. Any other area code hands the
			// token straight to the reset step.
			if ("0086".equals(areaCode)) {
				l.onForgetPwdCode(t.getToken(), edtTel.getText().trim(), areaCode);
			} else {
				l.onRestOutChinaPwd(t.getToken());
			}
		} else if (t.getStatus() == 1) {
			showToast("手机号码未注册");
		} else {
			showToast("修改密码失败");
		}

	}

	
	OnForgetPwdListener l;
}
