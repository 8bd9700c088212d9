package com.neusoft.gbzydemo.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.widget.ImageView;

/**
 * A compass: turns the phone's heading (from the accelerometer and the magnetic field sensor)
 * into whole degrees from north, turns the compass image against it and sends each new heading
 * to a handler as message 0 with an Integer.
 */
public class DirectionListener implements SensorEventListener {

	/** Message what of a new heading; obj is the Integer degrees 0..359. */
	public static final int MSG_DIRECTION = 0;

	private SensorManager mSensorManager;
	private ImageView mImage;
	private Handler mHandler;
	private boolean mRegistered;

	private final float[] mGravity = new float[3];
	private final float[] mGeomagnetic = new float[3];
	private boolean mHasGravity;
	private boolean mHasGeomagnetic;
	private int mLastDegree = -1;

	public DirectionListener(Context context) {
		mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
	}

	/** The compass image to turn with the heading. */
	public void setImage(ImageView image) {
		mImage = image;
	}

	/** Starts listening; handler (may be null) gets each new heading. */
	public void registerSersorListener(Handler handler) {
		mHandler = handler;
		start();
	}

	/** Listens to the sensors (again), e.g. when the screen comes back. */
	public void start() {
		if (mRegistered || mSensorManager == null) {
			return;
		}
		Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		if (accelerometer != null && magnetic != null) {
			mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
			mRegistered = true;
		}
	}

	/** Stops listening until start(). */
	public void pause() {
		if (mRegistered) {
			mSensorManager.unregisterListener(this);
			mRegistered = false;
		}
	}

	/** Stops listening and lets go of the image and the handler. */
	public void detroy() {
		pause();
		mImage = null;
		mHandler = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			System.arraycopy(event.values, 0, mGravity, 0, 3);
			mHasGravity = true;
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, mGeomagnetic, 0, 3);
			mHasGeomagnetic = true;
		}
		if (!mHasGravity || !mHasGeomagnetic) {
			return;
		}
		float[] rotation = new float[9];
		if (!SensorManager.getRotationMatrix(rotation, null, mGravity, mGeomagnetic)) {
			return;
		}
		float[] orientation = new float[3];
		SensorManager.getOrientation(rotation, orientation);
		onDirection((int) ((Math.toDegrees(orientation[0]) + 360) % 360));
	}

	/** Shows a heading in whole degrees from north. */
	void onDirection(int degree) {
		if (degree == mLastDegree) {
			return;
		}
		mLastDegree = degree;
		if (mImage != null) {
			mImage.setRotation(-degree);
		}
		if (mHandler != null) {
			mHandler.obtainMessage(MSG_DIRECTION, degree).sendToTarget();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
