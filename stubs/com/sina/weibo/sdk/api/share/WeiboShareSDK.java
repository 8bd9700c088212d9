// Stand-in for the Weibo SDK's WeiboShareSDK (a vendor's sharing service): makes the share API, which keeps what the app sends.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no Weibo app here: every request sent is kept, in order, so a run or a test can read
 * it back ({@link #getSentRequests()}).
 */
public final class WeiboShareSDK {

	private static final List<BaseRequest> SENT = new ArrayList<BaseRequest>();

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request) {
				synchronized (WeiboShareSDK.class) {
					SENT.add(request);
				}
				return true;
			}
		};
	}

	/** Every request sent, in order. */
	public static List<BaseRequest> getSentRequests() {
		synchronized (WeiboShareSDK.class) {
			return new ArrayList<BaseRequest>(SENT);
		}
	}

	public static void reset() {
		synchronized (WeiboShareSDK.class) {
			SENT.clear();
		}
	}
}
