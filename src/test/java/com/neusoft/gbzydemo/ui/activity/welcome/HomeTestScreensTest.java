/*
 * Drives the built-in test screens. The shake test runs on screen on and off broadcasts,
 * accelerometer events and main looper time. The map test reads a route file written into the
 * directory that StandIn.start() returns, and the DAO test screen is only launched. The
 * home_shark_test preference records the shake outcome: 1 after a pass, and 2 after ignoring or
 * failing.
 */
package com.neusoft.gbzydemo.ui.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.MapView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.TestActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.activity.test.TestMapActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The test screens that stand in the tree: the shake test, the map test and the DAO test. */
@RunWith(RobolectricTestRunner.class)
public class HomeTestScreensTest {

	/**
	 * Directory returned by StandIn.start(); the map test writes its route file here.
	 */
	private File data;

	@Before
	public void setUp() throws Exception {
		data = StandIn.start();
	}

	/**
	 * Advances the main looper clock, so posts delayed up to that time run.
	 */
	private static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void ignoringShakeTestGoesOn() throws Exception {
		ShakeTestActivity shake = Robolectric.buildActivity(ShakeTestActivity.class).setup().get();
		shake.findViewById(R.id.txt_ignore).performClick();
		// Ignoring stores 2, the same value a failure stores, then moves on to LoginWayActivity.
		assertEquals(2, AppContext.getPreAppUtils().getInt("home_shark_test", 0));
		assertEquals(LoginWayActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shakeWhileLockedPasses() throws Exception {
		ShakeTestActivity shake = Robolectric.buildActivity(ShakeTestActivity.class).setup().get();
		shake.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// After screen off, 2100 ms pass before the three 9,9,9 readings, and 500 ms more before
		// screen on.
		later(2100);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 3; i++) {
			shake.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { 9, 9, 9 }).build());
		}
		later(500);
		shake.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		later(10);
		assertEquals(View.VISIBLE, shake.findViewById(R.id.lin_test_success).getVisibility());
		assertEquals(1, AppContext.getPreAppUtils().getInt("home_shark_test", 0));
	}

	@Test
	public void screenOnTooSoonFailsAndRetests() throws Exception {
		ShakeTestActivity shake = Robolectric.buildActivity(ShakeTestActivity.class).setup().get();
		shake.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Screen on straight after screen off, with no wait and no shaking, shows the failure
		// panel and stores 2.
		shake.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		later(10);
		assertEquals(View.VISIBLE, shake.findViewById(R.id.lin_test_failure).getVisibility());
		assertEquals(2, AppContext.getPreAppUtils().getInt("home_shark_test", 0));
		// Retest brings back the start panel.
		shake.findViewById(R.id.txt_retest).performClick();
		assertEquals(View.VISIBLE, shake.findViewById(R.id.lin_start_test).getVisibility());
	}

	@Test
	public void mapTestDrawsRoute() throws Exception {
		// Two records of 20 bytes each, a double, a double and an int (8+8+4), fill the 40-byte
		// buffer exactly.
		ByteBuffer route = ByteBuffer.allocate(40);
		route.putDouble(31.20).putDouble(121.40).putInt(1000).putDouble(31.21).putDouble(121.41).putInt(1060);
		// The file is named getRouteContent.json but holds the buffer's raw bytes.
		FileOutputStream out = new FileOutputStream(new File(data, "getRouteContent.json"));
		out.write(route.array());
		out.close();
		TestMapActivity test = Robolectric.buildActivity(TestMapActivity.class,
				new Intent().putExtra("id", 3L)).setup().get();
		StandIn.settle(1000);
		MapView map = (MapView) test.findViewById(R.id.map);
		// The two points give one polyline and two markers.
		assertEquals(1, map.getMap().getPolylines().size());
		assertEquals(2, map.getMap().getMarkers().size());
	}

	@Test
	public void daoTestScreenOpens() {
		assertNotNull(Robolectric.buildActivity(TestActivity.class).setup().get().getWindow().getDecorView());
	}
}
