// Stand-in for the Weibo SDK's SsoHandler (a vendor's sign-in service): hands the app the sign-in answer a run or a test gives.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no Weibo app here. authorize waits for {@link #grant(String, String)} or
 * {@link #cancel()} from a run or a test (an answer given first goes to the next authorize); the
 * listener hears it on the main thread. The screen name given with a grant is what
 * com.sina.weibo.sdk.openapi.UsersAPI answers for that user.
 */
public class SsoHandler {

	/** How long a granted token lasts. */
	private static final long GRANT_SECONDS = 24 * 3600;

	private static WeiboAuthListener waiting;
	private static boolean answered;
	private static Bundle nextValues;
	private static final Map<String, String> SCREEN_NAMES = new HashMap<String, String>();

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		synchronized (SsoHandler.class) {
			waiting = listener;
			if (answered) {
				answered = false;
				Bundle values = nextValues;
				nextValues = null;
				answer(values);
			}
		}
	}

	/**
	 * The answer is handed straight to the listener, not through an activity result, so a result
	 * has nothing for this handler.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	// ---- Weibo's answers (for a run or a test)

	/** The user agrees; the listener gets a token for this user, valid for a day. */
	public static void grant(String uid, String accessToken) {
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(GRANT_SECONDS));
		answer(values);
	}

	/** The user agrees; as grant(uid, accessToken), and the user's profile has this screen name. */
	public static void grant(String uid, String accessToken, String screenName) {
		synchronized (SsoHandler.class) {
			SCREEN_NAMES.put(uid, screenName);
		}
		grant(uid, accessToken);
	}

	/** The screen name granted with the uid, or null. */
	public static String getScreenName(String uid) {
		synchronized (SsoHandler.class) {
			return SCREEN_NAMES.get(uid);
		}
	}

	/** The user backs out. */
	public static void cancel() {
		answer(null);
	}

	/** Forgets the waiting sign-in and any early answer. */
	public static void reset() {
		synchronized (SsoHandler.class) {
			waiting = null;
			answered = false;
			nextValues = null;
			SCREEN_NAMES.clear();
		}
	}

	/** @param values null for a cancel */
	private static void answer(final Bundle values) {
		synchronized (SsoHandler.class) {
			if (waiting == null) {
				answered = true;
				nextValues = values;
				return;
			}
			final WeiboAuthListener listener = waiting;
			waiting = null;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (values == null) {
						listener.onCancel();
					} else {
						listener.onComplete(values);
					}
				}
			});
		}
	}
}
