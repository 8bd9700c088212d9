package com.neusoft.gbzydemo.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Removes the push notice when the user swipes it away or taps its refuse button.
 */
public class DeleteReceiver extends BroadcastReceiver {

	/** Id JpushReceiver posts its notice under. */
	private static final int PUSH_NOTIFICATION_ID = 5;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(PUSH_NOTIFICATION_ID);
		}
	}
}
