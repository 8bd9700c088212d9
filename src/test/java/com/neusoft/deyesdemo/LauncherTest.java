/*
 * Drives the app from its launch intent to the tab screen. The test starts StandIn, loads every
 * JSON file under stubs/server/data as a canned answer, and sets user id 5 and the guide_open_app
 * preference. It then checks that the launcher entry is the welcome screen, that the welcome
 * screen starts the tab screen, and that the tab screen shows the week's distance taken from those
 * answers.
 */
package com.neusoft.deyesdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.welcome.WelcomeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher goes on to the tab screen with its home tab, for a returning user. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherReachesTheHomeTab() throws Exception {
		StandIn.start();
		// listFiles returns null when the folder is missing, so the test must run from a working
		// directory that holds stubs/server/data. Each file name without .json becomes the name of
		// the request it answers.
		for (File f : new File("stubs/server/data").listFiles()) {
			StandIn.answer(f.getName().replace(".json", ""), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		}
		AppContext.getInstance().setUserId_2(5);
		AppContext.getInstance().getPreAppUtils().put("guide_open_app", 6);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Confirms that the manifest's launcher entry is the welcome screen before the test builds
		// it.
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// settle(3500) runs 70 steps of 50 ms of looper time, each with a 25 ms real pause so
		// background answers can arrive, before the next started activity is read.
		StandIn.settle(3500);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(HomeTabActivity.class, next).setup().get();
		StandIn.settle(1500);
		// The expected text comes from the answers loaded from stubs/server/data, so editing those
		// files changes this value.
		assertEquals("10.40", ((TextView) home.findViewById(R.id.txt_week_km)).getText().toString());
	}
}
