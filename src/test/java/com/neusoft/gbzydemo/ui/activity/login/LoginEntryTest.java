/*
 * Checks both ways back to LoginWayActivity. One is the welcome screen, after its delay, when no
 * user has been set. The other is logging out from the settings screen, which also clears the user
 * id to 0.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.setting.HomeSettingsActivity;
import com.neusoft.gbzydemo.ui.activity.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Where the program opens the login way: the welcome screen, and the logout of the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {

	@Before
	public void setUp() throws Exception {
		// No user is set here, unlike the live tests.
		StandIn.start();
	}

	@Test
	public void welcomeOpensTheLoginWayWhenNobodyIsLoggedIn() throws Exception {
		AppContext.getPreAppUtils().put("guide_open_app", 6);
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The 3500 ms settle lets the welcome screen's delayed start of the next screen run.
		StandIn.settle(3500);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginWayActivity.class, shadowOf(next).getIntentClass());
	}

	@Test
	public void logoutBringsTheLoginWayBack() throws Exception {
		// Saves a phone login for user 51 so the settings screen has someone to log out.
		LoginWayActivity.saveLoginUser(51, "Ann", 0, "secret1", LoginWayActivity.LOGIN_WAY_PHONE);
		HomeSettingsActivity activity = Robolectric.buildActivity(HomeSettingsActivity.class).setup().get();
		activity.findViewById(R.id.btn_logout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// In this dialog the negative button is the one that confirms logging out.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIn.settle(100); // the dialog hands the click on through the main looper
		// Logout resets the user id to 0 and opens the login way.
		assertEquals(0, AppContext.getInstance().getUserId_2());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginWayActivity.class, shadowOf(next).getIntentClass());
	}
}
