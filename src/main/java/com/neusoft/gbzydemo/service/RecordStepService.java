package com.neusoft.gbzydemo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.service.listener.StepListener;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;

/**
 * Counts today's steps in the background and tells a bound screen each new total. It reads the
 * hardware step counter when the phone has one (the counter runs since boot, so only its growth
 * between readings is added); otherwise it counts the steps of the accelerometer detector. The
 * count is kept in the preferences and starts again at 0 each day.
 */
public class RecordStepService extends Service implements SensorEventListener, StepListener {

	private static final String PRE_STEP_DAY = "record_step_day";
	private static final String PRE_STEP_COUNT = "record_step_count";
	/** Step counter reading last added, -1 before the first reading since boot. */
	private static final String PRE_STEP_COUNTER = "record_step_counter";

	/** Hears the total of today's steps, on the main thread. */
	public interface ICallback {
		void updateStep(int step);
	}

	public class StepBinder extends Binder {
		public RecordStepService getService() {
			return RecordStepService.this;
		}
	}

	private final IBinder mBinder = new StepBinder();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private SensorManager mSensorManager;
	private boolean mUseCounter;
	private ICallback mCallback;

	@Override
	public void onCreate() {
		super.onCreate();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor counter = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (counter != null) {
			mUseCounter = mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
		}
		if (!mUseCounter) {
			AppContext.getMStepLister(this).addStepListener(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mUseCounter) {
			mSensorManager.unregisterListener(this);
		} else {
			AppContext.getMStepLister(this).removeStepListener(this);
		}
		mCallback = null;
	}

	/** callback hears today's total at once and then every change. */
	public void registerCallback(ICallback callback) {
		mCallback = callback;
		notifyStep(getTodayStep());
	}

	/** The steps counted today. */
	public int getTodayStep() {
		PreferenceUtil pre = AppContext.getPreUtils();
		if (!DateUtil.getToday().equals(pre.getString(PRE_STEP_DAY, ""))) {
			return 0;
		}
		return pre.getInt(PRE_STEP_COUNT, 0);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.values[0] > Integer.MAX_VALUE) {
			return;
		}
		int reading = (int) event.values[0];
		PreferenceUtil pre = AppContext.getPreUtils();
		int last = pre.getInt(PRE_STEP_COUNTER, -1);
		// a reading below the last one means the phone was restarted and the counter began again
		int added = last < 0 || reading < last ? 0 : reading - last;
		pre.put(PRE_STEP_COUNTER, reading);
		addSteps(added);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onStepChange() {
		addSteps(1);
	}

	@Override
	public void onStepCache() {
	}

	@Override
	public void onStepEnable() {
	}

	private void addSteps(int steps) {
		PreferenceUtil pre = AppContext.getPreUtils();
		String today = DateUtil.getToday();
		int total = getTodayStep() + steps;
		pre.put(PRE_STEP_DAY, today);
		pre.put(PRE_STEP_COUNT, total);
		notifyStep(total);
	}

	private void notifyStep(final int step) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mCallback != null) {
					mCallback.updateStep(step);
				}
			}
		});
	}
}
