/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the shared wxAPI, which
 * reports back through onResp; the screen finishes after every response.
 */
package com.neusoft.deyesdemo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;

/**
 * 做一个空的类继承 IWXAPIEventHandler，用于接受微信的 通知回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Static so the token outlives this short-lived activity; it is set only by a successful auth
	 * response.
	 */
	public static String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppContext.getInstance().wxAPI.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			int result = R.string.errcode_success;
			if (resp instanceof SendAuth.Resp) {
				code = ((SendAuth.Resp) resp).token;
			} else {
				// Other successful responses only show a success toast.
				AppContext.showToast(getString(result));
			}
			break;
		default:
			break;
		}
		finish();
	}
}
