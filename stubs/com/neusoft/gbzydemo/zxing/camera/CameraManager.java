// Stand-in for the camera and the QR decoding of its preview (a device): hands the scanner the decoded text a run or a test feeds.
package com.neusoft.gbzydemo.zxing.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * There is no camera here. While the driver is open, a decode request waits for
 * {@link #feed(String)} from a run or a test (a text fed first goes to the next request); the
 * callback hears it on the main thread.
 */
public final class CameraManager {

	/** Hears the text of a decoded code. */
	public interface DecodeCallback {
		void onDecoded(String text);
	}

	private static final CameraManager INSTANCE = new CameraManager();

	private static boolean open;
	private static DecodeCallback waiting;
	private static String nextText;

	private CameraManager() {
	}

	public static CameraManager get() {
		return INSTANCE;
	}

	public void openDriver(SurfaceHolder holder) {
		synchronized (CameraManager.class) {
			open = true;
		}
	}

	public void closeDriver() {
		synchronized (CameraManager.class) {
			open = false;
			waiting = null;
		}
	}

	/** Asks for the next decoded code; nothing comes while the driver is closed. */
	public void requestDecode(DecodeCallback callback) {
		synchronized (CameraManager.class) {
			if (!open) {
				return;
			}
			waiting = callback;
			if (nextText != null) {
				String text = nextText;
				nextText = null;
				feed(text);
			}
		}
	}

	// ---- The camera's codes (for a run or a test)

	/** A code with this text comes into view and is decoded. */
	public static void feed(final String text) {
		synchronized (CameraManager.class) {
			if (waiting == null) {
				nextText = text;
				return;
			}
			final DecodeCallback callback = waiting;
			waiting = null;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onDecoded(text);
				}
			});
		}
	}

	/** Closes the driver and forgets any code not yet handed over. */
	public static void reset() {
		synchronized (CameraManager.class) {
			open = false;
			waiting = null;
			nextText = null;
		}
	}
}
