package com.neusoft.gbzydemo.application;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.neusoft.gbzydemo.service.listener.StepListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts steps from the accelerometer and tells each registered StepListener through
 * onStepChange(); a listener hears onStepEnable() when it is added and the accelerometer is being
 * read. The sensor is registered while at least one listener is attached.
 * A step is a peak of the acceleration magnitude that rises at least STEP_RISE above the
 * preceding low and comes at least MIN_STEP_INTERVAL ms after the previous step.
 */
public class StepDetector implements SensorEventListener {

	/** m/s² between a low and the following peak for the peak to count as a step. */
	private static final float STEP_RISE = 2.0f;
	/** Shortest time between two steps, in ms (a fast runner makes about 4 steps a second). */
	private static final long MIN_STEP_INTERVAL = 250;
	/** Weight of a new reading in the smoothed magnitude. */
	private static final float SMOOTHING = 0.3f;

	private final SensorManager mSensorManager;
	private final List<StepListener> mListeners = new CopyOnWriteArrayList<StepListener>();
	private boolean mRegistered;

	private float mSmoothed = SensorManager.GRAVITY_EARTH;
	private float mPrevious = SensorManager.GRAVITY_EARTH;
	private float mLow = SensorManager.GRAVITY_EARTH;
	private boolean mRising;
	private long mLastStepTime;

	public StepDetector(Context context) {
		mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
	}

	public void addStepListener(StepListener listener) {
		if (listener == null || mListeners.contains(listener)) {
			return;
		}
		mListeners.add(listener);
		if (!mRegistered && mSensorManager != null) {
			Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				mRegistered = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
		if (mRegistered) {
			// the accelerometer is being read, so this listener will hear steps
			listener.onStepEnable();
		}
	}

	public void removeStepListener(StepListener listener) {
		mListeners.remove(listener);
		if (mListeners.isEmpty() && mRegistered) {
			mSensorManager.unregisterListener(this);
			mRegistered = false;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.values == null || event.values.length < 3) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
		onMagnitude(magnitude, event.timestamp / 1000000L);
	}

	/**
	 * Feeds one magnitude reading taken at timeMillis; fires onStepChange when it ends a step.
	 */
	void onMagnitude(float magnitude, long timeMillis) {
		mSmoothed = mSmoothed + SMOOTHING * (magnitude - mSmoothed);
		if (mSmoothed > mPrevious) {
			if (!mRising) {
				// the signal turns upward: the previous value was a low
				mLow = mPrevious;
				mRising = true;
			}
		} else if (mSmoothed < mPrevious && mRising) {
			// the signal turns downward: the previous value was a peak
			mRising = false;
			if (mPrevious - mLow >= STEP_RISE && timeMillis - mLastStepTime >= MIN_STEP_INTERVAL) {
				mLastStepTime = timeMillis;
				for (StepListener l : mListeners) {
					l.onStepChange();
				}
			}
		}
		mPrevious = mSmoothed;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
