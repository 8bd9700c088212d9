// Stand-in for the AMap location SDK's AMapLocationClient (a device): reports the fixes that a run or a test feeds it.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no positioning device here. A started client waits; each fix given to
 * {@link #feed(AMapLocation)} goes to the listener of every started client, on the main thread.
 * A client whose option asks for one fix stops after it.
 */
public class AMapLocationClient {

	/** Started clients, in start order. */
	private static final List<AMapLocationClient> STARTED = new ArrayList<AMapLocationClient>();
	/** The last usable fix fed, shared like the device's last known position. */
	private static AMapLocation lastFix;

	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;

	/**
	 * The context is not needed: there is no device service to bind.
	 */
	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		synchronized (STARTED) {
			if (!started) {
				started = true;
				STARTED.add(this);
			}
		}
	}

	public void stopLocation() {
		synchronized (STARTED) {
			started = false;
			STARTED.remove(this);
		}
	}

	/**
	 * Releases the client: it stops and reports to no listener.
	 */
	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * The last usable fix fed to any client (error code 0), or null before the first one.
	 */
	public AMapLocation getLastKnownLocation() {
		return lastFix;
	}

	/**
	 * Reports a fix, as the device would, to every started client. A fix with error code 0 also
	 * becomes the last known location. Called by a run or a test; delivery is on the main thread.
	 */
	public static void feed(final AMapLocation fix) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					feed(fix);
				}
			});
			return;
		}
		if (fix != null && fix.getErrorCode() == 0) {
			lastFix = fix;
		}
		List<AMapLocationClient> clients;
		synchronized (STARTED) {
			clients = new ArrayList<AMapLocationClient>(STARTED);
		}
		for (AMapLocationClient client : clients) {
			client.deliver(fix);
		}
	}

	/**
	 * Stops every client and forgets the last fix, so one test's clients don't hear the next
	 * test's fixes.
	 */
	public static void reset() {
		synchronized (STARTED) {
			for (AMapLocationClient client : STARTED) {
				client.started = false;
			}
			STARTED.clear();
			lastFix = null;
		}
	}

	private void deliver(AMapLocation fix) {
		if (!started) {
			return;
		}
		if (option != null && option.isOnceLocation()) {
			stopLocation();
		}
		if (listener != null) {
			listener.onLocationChanged(fix);
		}
	}
}
