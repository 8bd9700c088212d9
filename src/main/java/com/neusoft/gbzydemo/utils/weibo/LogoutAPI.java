/*
 * Revokes a Weibo authorisation with one asynchronous POST to the OAuth revoke endpoint, built
 * from the app key and token that the SDK base class holds from the constructor.
 */
package com.neusoft.gbzydemo.utils.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

/**
 * Revokes the Weibo authorisation of the given token; the listener hears Weibo's answer
 * ({"result":"true"} on success).
 */
public class LogoutAPI extends AbsOpenAPI {

	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	public void logout(RequestListener listener) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		// Without a token the request is still sent, just without an access_token parameter.
		if (mAccessToken != null) {
			params.put("access_token", mAccessToken.getToken());
		}
		requestAsync(REVOKE_OAUTH_URL, params, HTTPMETHOD_POST, listener);
	}
}
