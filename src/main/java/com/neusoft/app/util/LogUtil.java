package com.neusoft.app.util;

import android.util.Log;

/**
 * Writes the app's messages to the Android log.
 */
public class LogUtil {

	/** Tag of the messages logged without one. */
	public static final String TAG = "deyes";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
