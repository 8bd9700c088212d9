/*
 * Tests the about screen of a joined run activity. open builds it from an intent that names
 * activity 7 as joined, with empty content and a given start_from. One test confirms the quit
 * through the dialog, waits for the canned quitActivity answer, and expects a toast, an OK result
 * and the screen finishing. The other opens the screen from a club and expects the quit and club
 * buttons to be hidden.
 */
package com.neusoft.deyesdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** About a joined run activity: quitting it after the confirmation; the club button is hidden when opened from a club. */
@RunWith(RobolectricTestRunner.class)
public class RunthAboutTest {

	/**
	 * The tests share these extras and differ only in start_from, which selects the buttons the
	 * screen shows.
	 */
	private RunthAboutActivity open(int startFrom) {
		Intent intent = new Intent().putExtra("activity_id", 7L).putExtra("activity_joined", true)
				.putExtra("activity_content", "").putExtra("start_from", startFrom);
		return Robolectric.buildActivity(RunthAboutActivity.class, intent).setup().get();
	}

	@Test
	public void quitsAfterConfirming() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// The test expects status 0 to lead to the success toast and an OK result.
		StandIn.answer("quitActivity", "{\"status\":0}");
		RunthAboutActivity activity = open(RunthDetailFragment.ACT_START_FROM_LIST);
		activity.findViewById(R.id.btn_quite_activity).performClick();
		// The click on the quit button only opens a confirmation dialog, and the quit goes out
		// after its positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.settle(1000);
		assertEquals("成功退出活动", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hidesQuitAndClubWhenOpenedFromAClub() {
		// No answers are set here, and the visibility is read right after setup without settling.
		RunthAboutActivity activity = open(RunthDetailFragment.ACT_START_FROM_CLUB);
		assertEquals(View.GONE, activity.findViewById(R.id.btn_quite_activity).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_activity_club).getVisibility());
	}
}
