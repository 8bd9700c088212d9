// Stand-in for the Weibo SDK's UsersAPI (a vendor's server): answers the profile of the user a run or a test signed in.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * show answers {"id":...,"screen_name":...} on the main thread with the name given to
 * {@link SsoHandler#grant(String, String, String)} for that user; an unknown user gets an error.
 */
public class UsersAPI {

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void show(final long uid, final RequestListener listener) {
		final String screenName = SsoHandler.getScreenName(String.valueOf(uid));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (screenName == null) {
					listener.onWeiboException(new WeiboException());
					return;
				}
				JSONObject user = new JSONObject();
				try {
					user.put("id", uid);
					user.put("screen_name", screenName);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(user.toString());
			}
		});
	}
}
