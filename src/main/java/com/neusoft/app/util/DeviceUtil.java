package com.neusoft.app.util;

import android.os.Build;

/**
 * Facts about the device.
 */
public class DeviceUtil {

	/** The device's model name, e.g. "Pixel 7". */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/** The Android version the device runs, e.g. "14". */
	public static String getDeviceVersion() {
		return Build.VERSION.RELEASE;
	}
}
