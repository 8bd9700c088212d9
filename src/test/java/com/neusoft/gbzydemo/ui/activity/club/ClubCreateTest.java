/*
 * Checks the create-club and edit-base-info screens against primed server answers. Each test fills
 * the name field, presses the title-bar action and lets StandIn settle, then reads the latest
 * toast, the activity's result and whether it is finishing. Creating and editing share the same
 * name checks, but they signal a taken name with different status codes. The head test walks
 * through the preset picker as a separate activity and hands its result back by hand.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.club.ClubDetailResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Creating a club and editing its base information and head, with the name checks. */
@RunWith(RobolectricTestRunner.class)
public class ClubCreateTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * Sets the name, presses the right-hand title button that submits, and settles so that any
	 * reply is handled before the caller asserts.
	 */
	private static void submit(Activity activity, String name) throws Exception {
		((EditText) activity.findViewById(R.id.edt_settings_name)).setText(name);
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
	}

	@Test
	public void createsAClubOnceItHasAFreeName() throws Exception {
		ClubCreateActivity activity = Robolectric.buildActivity(ClubCreateActivity.class).setup().get();
		// A success answer is primed even for the empty name, so the rejection asserted next has
		// to come from the local check and not from the server.
		StandIn.answer("createClub", "{\"status\":0,\"clubId\":9}");
		submit(activity, "");
		assertEquals("请输入俱乐部名称", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Status 2 from createClub is the taken-name case, and the activity must stay open so the
		// user can pick another name.
		StandIn.answer("createClub", "{\"status\":2}");
		submit(activity, "Dawn Runners");
		assertEquals("俱乐部名称已经存在", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		StandIn.answer("createClub", "{\"status\":0,\"clubId\":9}");
		submit(activity, "Dusk Runners");
		assertEquals("俱乐部创建成功", ShadowToast.getTextOfLatestToast());
		// Only success finishes with RESULT_OK, which hands the new club back to the caller.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editsTheNameAndHandsTheClubBack() throws Exception {
		// The club arrives as JSON in the club_info extra, and the name field is filled from it.
		String club = "{\"clubId\":5,\"clubName\":\"Dawn Runners\",\"declaration\":\"Go\",\"clusterPoint\":\"Park\"}";
		ClubEditBaseInfoActivity activity = Robolectric.buildActivity(ClubEditBaseInfoActivity.class,
				new Intent().putExtra("club_info", club)).setup().get();
		assertEquals("Dawn Runners", ((EditText) activity.findViewById(R.id.edt_settings_name)).getText().toString());
		StandIn.answer("editClub", "{\"status\":0}");
		((EditText) activity.findViewById(R.id.edt_settings_name)).setText("");
		// On this screen the back button is what saves: it checks the name and sends editClub.
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(500);
		assertEquals("请输入俱乐部名称", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.edt_settings_name)).setText("Dusk Runners");
		// editClub signals a taken name with status 1, unlike the 2 used by createClub.
		StandIn.answer("editClub", "{\"status\":1}");
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1000);
		assertEquals("俱乐部名称已经存在", ShadowToast.getTextOfLatestToast());
		StandIn.answer("editClub", "{\"status\":0}");
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1000);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The result hands the edited club back as JSON under the same club_info key, carrying the
		// new name.
		assertEquals("Dusk Runners", new Gson().fromJson(result.getStringExtra("club_info"), ClubDetailResp.class).getClubName());
	}
	@Test
	public void picksAPresetHeadAndUploadsIt() throws Exception {
		String club = "{\"clubId\":5,\"clubName\":\"Dawn Runners\",\"declaration\":\"Go\",\"clusterPoint\":\"Park\",\"avatarVersion\":3}";
		ClubEditBaseInfoActivity activity = Robolectric.buildActivity(ClubEditBaseInfoActivity.class,
				new Intent().putExtra("club_info", club)).setup().get();
		// The head row is an included settings item, so the click target is looked up inside it.
		activity.findViewById(R.id.settings_head).findViewById(R.id.rel_settings_item).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		ClubHeadPickActivity heads = Robolectric.buildActivity(ClubHeadPickActivity.class, pick).setup().get();
		GridView grid = (GridView) heads.findViewById(R.id.gv_club_head);
		assertEquals(6, grid.getAdapter().getCount());
		// Picks the third preset, and the picker finishes at once with that choice.
		grid.performItemClick(null, 2, 2);
		assertTrue(heads.isFinishing());
		// Robolectric does not route results between activities, so the picker's result is
		// delivered to the edit screen here.
		shadowOf(activity).receiveResult(pick, shadowOf(heads).getResultCode(), shadowOf(heads).getResultIntent());

		StandIn.answer("uploadImgToDb", "{\"status\":0}");
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(activity).getResultIntent();
		// After a successful upload, the avatar version in the handed-back club goes from 3 to 4.
		assertEquals(4, new Gson().fromJson(result.getStringExtra("club_info"), ClubDetailResp.class).getAvatarVersion());
	}
}
