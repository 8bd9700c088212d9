/*
 * First registration step. onClickNext shows a loading dialog and asks the server whether the
 * entered phone number can register, sending the number and the device IMEI encrypted.
 * checkPhoneSuccess then routes the result by status and area code to the host's OnRegistListener,
 * which the host activity must implement.
 */
package com.neusoft.gbzydemo.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.app.util.DESedeUtil;
import com.neusoft.app.util.TelephoneUtil;
import com.neusoft.gbzydemo.entity.json.login.RegistCheckNoResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.login.common.PhoneAndCountryFragment;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnRegistListener;

/**
 * 填写手机号
 * 
 */
public class RegistPhoneNumFragment extends PhoneAndCountryFragment {


	/**
	 * Adds nothing to the base class's layout setup.
	 */
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		super.prepareCreate(savedInstanceState);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		titleTxt.setText("注册");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			l = (OnRegistListener) activity;
		} catch (ClassCastException e) {
			// A host without OnRegistListener fails at attach time, with a message naming the
			// activity.
			throw new ClassCastException(activity.toString()
					+ " must implement OnRegistListener");
		}
	}

	protected void checkPhoneSuccess(RegistCheckNoResponse t) {		
		dismissLoadingDialog();
		switch (t.getStatus()) {
		case 0:
			// Status 0 needs a non-empty token. Area code 0086 then goes on to SMS verification,
			// and any other area code goes to the account-info step. With an empty token, nothing
			// is shown.
			if (!"".equals(t.getToken()) && l != null) {
				if ("0086".equals(areaCode)) {
					l.onRegistCode(t.getToken(), edtTel.getText().trim(),
							areaCode);
				} else {
					l.onRegistOutCountryInfo(t.getToken());
				}
				return;
			}
			dismissLoadingDialog();
			break;
		case 1: // 已存在
			showToast("账户已注册");
			dismissLoadingDialog();
			break;
		case 2: // 注册失败
			showToast("注册失败");
			dismissLoadingDialog();
			break;
		default:
			showToast("注册失败");
			dismissLoadingDialog();
			break;
		}
	}

	@Override
	public void onClickNext() {
		showLoadingDialog();
		HttpLoginApi.getInstance(getActivity()).checkPhone(DESedeUtil.encryptMode("YOUR_DESEDE_KEY",
						edtTel.getText().trim().replace(" ", "")), 0, 
						DESedeUtil.encryptMode("YOUR_DESEDE_KEY", TelephoneUtil.getIMEI(getActivity())),
				areaCode, false, new HttpResponeListener<RegistCheckNoResponse>() {

					@Override
					public void responeData(RegistCheckNoResponse t) {
						// A null response only closes the loading dialog.
						if (t != null) {
							checkPhoneSuccess(t);
						} else {
							dismissLoadingDialog();
						}

					}
				});
	}

	private OnRegistListener l;
}
