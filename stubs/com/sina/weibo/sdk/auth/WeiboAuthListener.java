// Stand-in for the Weibo SDK's WeiboAuthListener (a vendor's sign-in service): hears the sign-in answer.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** @param values the granted token's fields, read by Oauth2AccessToken.parseAccessToken */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
