/*
 * Handles each upload-alarm broadcast. It starts an UploadRecordDataThread upload, unless the
 * intent carries isCancel=true or the local hour is 7; in those cases it cancels the alarm that
 * matches this intent.
 */
package com.neusoft.gbzydemo.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.gbzydemo.service.async.UploadRecordDataThread;

import java.util.Calendar;

/**
 * 定时上传记录数据，取消时或7点时取消定时
 * 
 */
public class UploadRecordDataReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isCancel = false;
		// Defaults to false, so a plain alarm broadcast starts an upload.
		isCancel = intent.getBooleanExtra("isCancel", false);
		Calendar calendar = Calendar.getInstance();
		// Local hour from 0 to 23; any broadcast between 7:00 and 7:59 cancels instead of
		// uploading.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (isCancel || hour == 7) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Rebuilt from the received intent. AlarmManager matches alarms by intent target and
			// action, not extras, and request code 0 must match the code used when the alarm was
			// set.
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
			am.cancel(sender);
		} else {
			UploadRecordDataThread thread = new UploadRecordDataThread(context);
			thread.startUpload();
		}
	}
}
