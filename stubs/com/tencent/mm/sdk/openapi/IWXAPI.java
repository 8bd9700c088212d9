// Stand-in for the WeChat SDK's IWXAPI (a vendor's sign-in and sharing service): keeps what the app sends and hands it the answer a run or a test gives.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no WeChat app here. Every request sent is kept ({@link #getSentRequests()}). The last
 * one waits for the answer a run or a test gives with {@link #grant(String)} or {@link #cancel()}
 * (an answer given first goes to the next request). As WeChat does, the answer comes back by
 * starting the app's {@code <package>.wxapi.WXEntryActivity}, whose handleIntent call hands it
 * to the activity's onResp.
 */
public class IWXAPI {

	private static final String EXTRA_ERR_CODE = "stand_in_wx_err_code";
	private static final String EXTRA_TOKEN = "stand_in_wx_token";
	private static final String EXTRA_AUTH = "stand_in_wx_auth";

	private static final List<BaseReq> SENT = new ArrayList<BaseReq>();
	private static IWXAPI waitingApi;
	private static BaseReq waitingReq;
	private static Integer nextErrCode;
	private static String nextToken;

	private final Context context;

	IWXAPI(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public boolean sendReq(BaseReq req) {
		synchronized (IWXAPI.class) {
			SENT.add(req);
			waitingApi = this;
			waitingReq = req;
			if (nextErrCode != null) {
				int errCode = nextErrCode;
				String token = nextToken;
				nextErrCode = null;
				nextToken = null;
				answer(errCode, token);
			}
		}
		return true;
	}

	/**
	 * Hands the answer an intent carries to the handler.
	 *
	 * @return false for an intent that carries no answer
	 */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		BaseResp resp;
		if (intent.getBooleanExtra(EXTRA_AUTH, false)) {
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.token = intent.getStringExtra(EXTRA_TOKEN);
			resp = auth;
		} else {
			resp = new BaseResp();
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		handler.onResp(resp);
		return true;
	}

	/** There is no WeChat app to open. */
	public boolean openWXApp() {
		return false;
	}

	// ---- WeChat's answers (for a run or a test)

	/** The user agrees; a sign-in request gets this code. */
	public static void grant(String code) {
		answer(BaseResp.ErrCode.ERR_OK, code);
	}

	/** The user backs out. */
	public static void cancel() {
		answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
	}

	/** Every request sent, in order. */
	public static List<BaseReq> getSentRequests() {
		synchronized (IWXAPI.class) {
			return new ArrayList<BaseReq>(SENT);
		}
	}

	/** Forgets the requests and any answer not yet handed over. */
	public static void reset() {
		synchronized (IWXAPI.class) {
			SENT.clear();
			waitingApi = null;
			waitingReq = null;
			nextErrCode = null;
			nextToken = null;
		}
	}

	private static void answer(int errCode, String token) {
		synchronized (IWXAPI.class) {
			if (waitingReq == null) {
				nextErrCode = errCode;
				nextToken = token;
				return;
			}
			Context context = waitingApi.context;
			boolean auth = waitingReq instanceof SendAuth.Req;
			waitingApi = null;
			waitingReq = null;
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_ERR_CODE, errCode);
			intent.putExtra(EXTRA_AUTH, auth);
			if (token != null) {
				intent.putExtra(EXTRA_TOKEN, token);
			}
			context.startActivity(intent);
		}
	}
}
