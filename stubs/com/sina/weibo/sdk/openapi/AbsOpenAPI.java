// Stand-in for the Weibo SDK's AbsOpenAPI (a vendor's server): the base of the Weibo API requests; only the token revoke is answered.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * requestAsync answers on the main thread: a revoke ("revokeoauth2") of a valid token answers
 * {"result":"true"} and the token is no longer valid; anything else answers an error.
 */
public abstract class AbsOpenAPI {

	protected static final String HTTPMETHOD_POST = "POST";
	protected static final String HTTPMETHOD_GET = "GET";

	protected final Context mContext;
	protected final String mAppKey;
	protected final Oauth2AccessToken mAccessToken;

	public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mContext = context;
		mAppKey = appKey;
		mAccessToken = accessToken;
	}

	protected void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
		final boolean revoked = url != null && url.endsWith("revokeoauth2")
				&& mAccessToken != null && mAccessToken.isSessionValid();
		if (revoked) {
			mAccessToken.setExpiresTime(0);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (revoked) {
					listener.onComplete("{\"result\":\"true\"}");
				} else {
					listener.onWeiboException(new WeiboException());
				}
			}
		});
	}
}
