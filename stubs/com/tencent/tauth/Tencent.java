// Stand-in for the QQ SDK's Tencent (a vendor's sign-in and sharing service): hands the app the sign-in and share answers a run or a test gives.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no QQ app here. A login waits for {@link #grant(String)} or {@link #cancel()} from a
 * run or a test (an answer given first goes to the next login); the listener hears it on the main
 * thread. A grant answers {"ret":0,"openid":...}; the nickname given with it is what
 * com.tencent.connect.UserInfo answers for that user. Every share's parameters are kept
 * ({@link #getShares()}); a share with a listener waits for {@link #shareDone()} or
 * {@link #shareCancel()} in the same way.
 */
public class Tencent {

	private static IUiListener waiting;
	private static boolean answered;
	private static String nextOpenId;
	private static String signedInOpenId;
	private static final Map<String, String> NICKNAMES = new HashMap<String, String>();
	private static final List<Bundle> SHARES = new ArrayList<Bundle>();
	private static IUiListener waitingShare;
	/** An answer given before its share: true done, false cancelled. */
	private static Boolean nextShareDone;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		synchronized (Tencent.class) {
			waiting = listener;
			if (answered) {
				answered = false;
				String openId = nextOpenId;
				nextOpenId = null;
				answer(openId);
			}
		}
	}

	/** The token of the signed-in user. */
	public QQToken getQQToken() {
		synchronized (Tencent.class) {
			return new QQToken(signedInOpenId);
		}
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		synchronized (Tencent.class) {
			SHARES.add(new Bundle(params));
			if (listener == null) {
				return;
			}
			waitingShare = listener;
			if (nextShareDone != null) {
				boolean done = nextShareDone;
				nextShareDone = null;
				answerShare(done);
			}
		}
	}

	public void logout(Context context) {
		synchronized (Tencent.class) {
			signedInOpenId = null;
		}
	}

	// ---- QQ's answers (for a run or a test)

	/** The user agrees; the login gets this open id. */
	public static void grant(String openId) {
		answer(openId);
	}

	/** The user agrees; the login gets this open id, and the user's profile this nickname. */
	public static void grant(String openId, String nickname) {
		synchronized (Tencent.class) {
			NICKNAMES.put(openId, nickname);
		}
		answer(openId);
	}

	/** The user backs out. */
	public static void cancel() {
		answer(null);
	}

	/** The user sends the share. */
	public static void shareDone() {
		answerShare(true);
	}

	/** The user backs out of the share. */
	public static void shareCancel() {
		answerShare(false);
	}

	/** The parameters of every share, in order. */
	public static List<Bundle> getShares() {
		synchronized (Tencent.class) {
			return new ArrayList<Bundle>(SHARES);
		}
	}

	/** The nickname granted with the open id, or null. */
	public static String getNickname(String openId) {
		synchronized (Tencent.class) {
			return NICKNAMES.get(openId);
		}
	}

	/** The open id of the last granted login not logged out, or null. */
	public static String getSignedInOpenId() {
		synchronized (Tencent.class) {
			return signedInOpenId;
		}
	}

	/** Forgets the waiting login and share, any early answer, the shares and the signed-in user. */
	public static void reset() {
		synchronized (Tencent.class) {
			SHARES.clear();
			waitingShare = null;
			nextShareDone = null;
			waiting = null;
			answered = false;
			nextOpenId = null;
			signedInOpenId = null;
			NICKNAMES.clear();
		}
	}

	/** @param openId null for a cancel */
	private static void answer(final String openId) {
		synchronized (Tencent.class) {
			if (waiting == null) {
				answered = true;
				nextOpenId = openId;
				return;
			}
			final IUiListener listener = waiting;
			waiting = null;
			if (openId != null) {
				signedInOpenId = openId;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (openId == null) {
						listener.onCancel();
						return;
					}
					JSONObject response = new JSONObject();
					try {
						response.put("ret", 0);
						response.put("openid", openId);
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
					listener.onComplete(response);
				}
			});
		}
	}

	private static void answerShare(final boolean done) {
		synchronized (Tencent.class) {
			if (waitingShare == null) {
				nextShareDone = done;
				return;
			}
			final IUiListener listener = waitingShare;
			waitingShare = null;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (!done) {
						listener.onCancel();
						return;
					}
					JSONObject response = new JSONObject();
					try {
						response.put("ret", 0);
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
					listener.onComplete(response);
				}
			});
		}
	}
}
