package com.neusoft.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Phone functions: the device id and text messages.
 */
public class TelephoneUtil {

	/**
	 * The device's IMEI; where the system does not give it to the app, the device's Android id.
	 */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			// Android 10 and later keep the IMEI from apps.
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/**
	 * Opens the messaging app with a text message to the numbers (separated by ';') and the
	 * content filled in, for the user to send.
	 */
	public static void sendMsg(Context context, String numbers, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
		intent.putExtra("sms_body", content);
		context.startActivity(intent);
	}
}
