// Stand-in for the Weibo SDK's Oauth2AccessToken (a vendor's sign-in service): the token a sign-in grants.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	static final String KEY_UID = "uid";
	static final String KEY_ACCESS_TOKEN = "access_token";
	/** Seconds from now, as text. */
	static final String KEY_EXPIRES_IN = "expires_in";

	private String uid = "";
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/**
	 * Reads the fields of a sign-in answer; missing ones stay empty, so the token is not valid.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) {
			return null;
		}
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.uid = values.getString(KEY_UID, "");
		t.token = values.getString(KEY_ACCESS_TOKEN, "");
		String expiresIn = values.getString(KEY_EXPIRES_IN);
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				t.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
			} catch (NumberFormatException e) {
				t.expiresTime = 0;
			}
		}
		return t;
	}

	/** A token is there and has not expired. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** When the token runs out, in milliseconds since the epoch. */
	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
