package com.neusoft.gbzydemo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Joins a run to the step service: RunActivity's ON broadcast (a run starts or restarts) starts
 * RecordStepService's counting, its OFF broadcast (the run's steps are saved) stops it.
 */
public class RecordStepReceiver extends BroadcastReceiver {

	public static final String ACTION_ON = "com.neusoft.gbzydemo.service.RecordStepReceiver_ON";
	public static final String ACTION_OFF = "com.neusoft.gbzydemo.service.RecordStepReceiver_OFF";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, RecordStepService.class);
		if (ACTION_ON.equals(intent.getAction())) {
			context.startService(service);
		} else if (ACTION_OFF.equals(intent.getAction())) {
			context.stopService(service);
		}
	}
}
