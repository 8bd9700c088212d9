/*
 * Checks the admin's club settings screen, built from the club JSON passed as the club_info extra.
 * setUp gives each test a fresh screen for club 5, where the user is admin and member, with verify
 * 0 and notify 1. One test changes join verification through the verify screen's result, then
 * saves the member's own setting on leaving. The other dissolves the club through the confirm
 * dialog.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's club settings: join verification, the member's own settings, dissolving. */
@RunWith(RobolectricTestRunner.class)
public class ClubSettingsTest {

	/**
	 * Rebuilt in setUp before every test, so no test sees another's screen state.
	 */
	private ClubSettingsActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		String club = "{\"clubId\":5,\"clubName\":\"Dawn Runners\",\"isAdmin\":1,\"isJoin\":1,\"verify\":0,"
				+ "\"verifyItem\":\"\",\"notify\":1,\"traceVisible\":0}";
		activity = Robolectric.buildActivity(ClubSettingsActivity.class, new Intent().putExtra("club_info", club)).setup().get();
	}

	/**
	 * Each settings row repeats the txt_settings_value id, so the lookup starts from the row whose
	 * id is given.
	 */
	private String value(int item) {
		return ((TextView) activity.findViewById(item).findViewById(R.id.txt_settings_value)).getText().toString();
	}

	@Test
	public void changesVerificationAndSavesTheMemberSettings() throws Exception {
		// Both texts follow from verify 0 and notify 1 in setUp's JSON.
		assertEquals("无需身份验证", value(R.id.settings_id_verify));
		assertEquals("接收消息并提醒", value(R.id.settings_message));

		// Queued before the verify screen's result is delivered, since receiving that result sends
		// the change.
		StandIn.answer("editClubVerify", "{\"status\":0}");
		activity.findViewById(R.id.settings_id_verify).findViewById(R.id.rel_settings_item).performClick();
		Intent verify = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreateIDVerifyActivity.class, shadowOf(verify).getIntentClass());
		// Approve 1 with an empty approve_info is handed back as the verify screen's OK result.
		shadowOf(activity).receiveResult(verify, Activity.RESULT_OK,
				new Intent().putExtra("approve", 1).putExtra("approve_info", ""));
		StandIn.settle(1000);
		assertEquals("需要我批准", value(R.id.settings_id_verify));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		StandIn.answer("editMyClubSetting", "{\"status\":0}");
		// Ticking the track box does not finish the screen by itself; the back press below saves
		// through editMyClubSetting, then finishes with RESULT_OK.
		activity.findViewById(R.id.settings_open_mytrack).findViewById(R.id.ckb_settings_value).performClick();
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1000);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dissolvesTheClub() throws Exception {
		StandIn.answer("dismissClub", "{\"status\":0}");
		// The button carries the dissolve text because isAdmin is 1 in the club JSON.
		assertEquals("解散本俱乐部", ((TextView) activity.findViewById(R.id.btn_quite)).getText().toString());
		activity.findViewById(R.id.btn_quite).performClick();
		// Confirming the dialog sends dismissClub; its status 0 reply leads to the toast and to
		// the club page for club 5.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(1000);
		assertEquals("俱乐部已被解散", ShadowToast.getTextOfLatestToast());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClubActivity.class, shadowOf(home).getIntentClass());
		assertEquals(5, home.getLongExtra("club_id", 0));
	}
}
