/*
 * Keeps today's step total in the step database, using the hardware step counter as its source.
 * Each sensor event is turned into a step count for today and is then either inserted as a new day
 * or written over the stored value. onCreate registers the listener. Each start command sets a
 * one-minute alarm to start the service again and raises a static flag, so the next event
 * re-registers the listener. The static fields are shared by every instance of the service, and
 * removing the task sets a short alarm that brings the service back.
 */
package com.neusoft.core.service.steps;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import java.util.Calendar;

import com.neusoft.core.db.steps.StepsDBHelper;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.library.util.LogUtil;

public class SensorListener extends Service implements SensorEventListener {
	/**
	 * 60000 is used twice: added to System.currentTimeMillis() for the one-minute alarm, and
	 * multiplied by 5 as the last registerListener argument.
	 */
	private final static int MICROSECONDS_IN_ONE_MINUTE = 60000;
	/**
	 * Set by onStartCommand; the first sensor event after that clears it and re-registers the
	 * listener.
	 */
	private static boolean WAIT_FOR_VALID_STEPS = false;
	/**
	 * The last raw counter value, kept in a static so it outlives any one service instance.
	 */
	private static int steps = 0;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		LogUtil.e(sensor.getName() + " accuracy changed: " + accuracy);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The reading is cast to int below, so a value above Integer.MAX_VALUE is dropped rather
		// than overflowing.
		if (event.values[0] > Integer.MAX_VALUE) {
			LogUtil.e("probably not a real value: " + event.values[0]);
			return;
		} else {
			long eventTimeStamp = event.timestamp
					/ (1000000000L); // to second
			steps = (int) event.values[0];
			StepsDBHelper db = StepsDBHelper.getInstance(this);
			int todayStep = 0;
			if (DateUtil.isTodaySecond(eventTimeStamp)) {
				todayStep = steps;
			} else {
				// For an event not dated today, today's steps are the counter minus a stored
				// baseline. The baseline is rewritten on a new day or when the counter falls
				// below it, so that today's saved steps are kept. Example: baseline 1200,
				// counter 1500 gives 300.
				int lastDayAllRecordSteps = AppContext.getPreUtils().getInt(
						"pre_step_counter_last_day_all_record_steps",
						0);
				int lastRecordDay = AppContext.getPreUtils().getInt(
						"pre_step_counter_last_record_day", 0);
				if (lastRecordDay != currentDay() || steps < lastDayAllRecordSteps) {
					int savedTodaySteps = db.getSteps(DateUtil.getToday());
					AppContext.getPreUtils().put(
							"pre_step_counter_last_day_all_record_steps",
							steps - savedTodaySteps);
					AppContext.getPreUtils().put(
							"pre_step_counter_last_record_day", currentDay());
					todayStep = savedTodaySteps;
				} else {
					todayStep = steps - lastDayAllRecordSteps;
				}
			}
			LogUtil.e("todayStep--->" + todayStep);
			// A zero from getSteps takes the insert path; any other value overwrites today's
			// total.
			if (db.getSteps(DateUtil.getToday()) == 0) {
				db.insertNewDay(DateUtil.getToday(), todayStep);
			} else { // there are already steps for today, update them
				db.updateSteps(DateUtil.getToday(), todayStep);
			}

			if (WAIT_FOR_VALID_STEPS) {
				WAIT_FOR_VALID_STEPS = false;
				reRegisterSensor();
			}

		}
	}

	/**
	 * Encodes a date as year*1000 + day of year. Day 45 of year Y gives Y*1000+45. DAY_OF_YEAR
	 * never reaches 1000, so two different days never share a value.
	 */
	private static int currentDay() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Each start replaces the pending one-shot alarm: the request code is 2 and the flag is
	 * FLAG_UPDATE_CURRENT, so repeated starts reuse one PendingIntent. When the alarm fires it
	 * starts the service, which schedules the next alarm and keeps the chain going. START_STICKY
	 * asks the system to recreate the service after it is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// restart service every minute to save the current step count
		((AlarmManager) getApplicationContext().getSystemService(
				Context.ALARM_SERVICE)).set(
				AlarmManager.RTC,
				System.currentTimeMillis() + MICROSECONDS_IN_ONE_MINUTE,
				PendingIntent.getService(getApplicationContext(), 2,
						new Intent(this, SensorListener.class),
						PendingIntent.FLAG_UPDATE_CURRENT));

		WAIT_FOR_VALID_STEPS = true;
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e("SensorListener onCreate");
		reRegisterSensor();
	}

	/**
	 * Request code 3 keeps this restart alarm apart from the one-minute alarm (code 2), so the two
	 * do not replace each other.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		LogUtil.e("sensor service task removed");
		// Restart service in 500 ms
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(
				AlarmManager.RTC, System.currentTimeMillis() + 500,
				PendingIntent.getService(this, 3, new Intent(this,
						SensorListener.class), 0));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.e("SensorListener onDestroy");
		// Unregisters so no more events reach a destroyed instance; a failure here is only
		// printed.
		try {
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			sm.unregisterListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters first, so repeated calls never leave the listener registered twice. It registers
	 * only when at least one step counter sensor exists; otherwise the service runs without one.
	 * TYPE_STEP_COUNTER needs KitKat, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void reRegisterSensor() {
		LogUtil.e("re-register sensor listener");

		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		try {
			sm.unregisterListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * getSensorList 1. SENSOR_STEP_COUNTER　手机自带计步传感器，需要API与硬件的支持
		 */
		LogUtil.e("step sensors: "
				+ sm.getSensorList(Sensor.TYPE_STEP_COUNTER).size());
		if (sm.getSensorList(Sensor.TYPE_STEP_COUNTER).size() >= 1) {
			LogUtil.e("default: "
					+ sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER).getName());
			sm.registerListener(this,
					sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
					SensorManager.SENSOR_DELAY_NORMAL, 5 * MICROSECONDS_IN_ONE_MINUTE);
		}
	}
}
