/*
 * Drives SettingUtil.checkVersionUpdate from a real UserSettingsActivity and checks both outcomes
 * of the version check. Each test goes through check, which sets the checkVersion reply, makes the
 * call with the activity's support fragment manager and settles before anything is read. A reply
 * with needUpdate 0 ends in a toast, while needUpdate 1 ends in a dialog whose left button starts
 * the download service.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.service.update.DownloadService;
import com.neusoft.gbzydemo.ui.activity.user.UserSettingsActivity;
import com.neusoft.gbzydemo.utils.setting.SettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Checking for a new version (SettingUtil, as the settings screens call it) and downloading it. */
@RunWith(RobolectricTestRunner.class)
public class SettingVersionTest {

	private UserSettingsActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		activity = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
	}

	/**
	 * The dialog is later looked up in the same fragment manager that is passed here, so the two
	 * must stay the same.
	 */
	private void check(String answer) throws Exception {
		StandIn.answer("checkVersion", answer);
		SettingUtil.checkVersionUpdate(activity, activity.getSupportFragmentManager());
		StandIn.settle(1000);
	}

	@Test
	public void upToDateSaysSo() throws Exception {
		check("{\"status\":0,\"needUpdate\":0}");
		assertEquals(activity.getString(R.string.setting_version_not_update), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newVersionIsDownloadedOnUpdate() throws Exception {
		check("{\"status\":0,\"needUpdate\":1,\"latestVersion\":\"2.0\",\"downloadURL\":\"http://files.test/app.apk\"}");
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("custom_dialog");
		dialog.getView().findViewById(R.id.btn_left).performClick();
		// The downloadURL from the checkVersion reply is expected back unchanged as the
		// download_url extra of the service intent.
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://files.test/app.apk", download.getStringExtra("download_url"));
	}
}
