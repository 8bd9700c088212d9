/*
 * Creates and edits run activities through RunthCreateSingleActivity, RunthCreateActivity,
 * RunthCreateTeamActivity and RunthEditSingleActivity. Each submit clicks the title's right
 * action, settles and returns the latest toast, so tests compare that toast with the check they
 * expect to fail or with the success message. Tests fill the form field by field, getting refusals
 * for a missing name, a description outside 10 to 50 characters and a length that is not a number.
 * For persons, the text StandIn.printed returns must show exactly one member after a refused try;
 * for teams, the number comes from a wheel dialog. Editing starts from RunthDetailTest's detail
 * JSON and answers editActivity with a taken name, then success.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static com.neusoft.gbzydemo.ui.activity.runtogether.RunthListTest.NOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating a run activity for persons (checks, week days) and for teams (their number); editing one. */
@RunWith(RobolectricTestRunner.class)
public class RunthCreateTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// Every create in this class gets status 0 and activity id 9.
		StandIn.answer("createActivity", "{\"status\":0,\"activityId\":9}");
	}

	/**
	 * Returns the most recent toast; if a submit shows none, this returns an earlier one, so
	 * callers compare each result with the text they expect.
	 */
	private static String submit(Activity activity) throws Exception {
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void set(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void row(Activity activity, int id) {
		// The row's click target is the inner rel_settings_item view, not the row view itself.
		activity.findViewById(id).findViewById(R.id.rel_settings_item).performClick();
	}

	@Test
	public void createsForPersonsAfterItsChecks() throws Exception {
		final RunthCreateSingleActivity activity = Robolectric.buildActivity(RunthCreateSingleActivity.class).setup().get();
		// An empty name is checked before anything else.
		assertEquals("请输入约跑名称", submit(activity));
		set(activity, R.id.edt_runth_name, "Lake run");

		row(activity, R.id.settings_repeat);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeekDayPickActivity.class.getName(), pick.getComponent().getClassName());
		// The week-day picker's result is delivered directly, with days 1 and 3 as a
		// comma-separated string.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("days_repeat", "1,3"));
		// Days 1 and 3 are shown as Monday and Wednesday every week.
		assertEquals("每周一、三", text(activity.findViewById(R.id.settings_repeat), R.id.txt_settings_value));

		set(activity, R.id.edt_runth_desc, "Short");
		// Five characters are fewer than the 10 to 50 asked for; the sentence used next has 28.
		assertEquals("约跑详情，请输入10-50字", submit(activity));
		set(activity, R.id.edt_runth_desc, "Twice a week around the lake");
		// after the refused try, the creator (no one else picked) goes once
		String sent = StandIn.printed(() -> assertEquals("创建成功", submit(activity)));
		// The pattern spans lines and needs a whole-word members = 1 followed by whitespace, so
		// values such as 10 or 11 do not match.
		assertTrue(sent, sent.matches("(?s).*\\bmembers = 1\\s.*"));
	}

	@Test
	public void theCreatorGoesOnceOnThePersonalTabAfterARefusedTry() throws Exception {
		final RunthCreateActivity activity = Robolectric.buildActivity(RunthCreateActivity.class).setup().get();
		set(activity, R.id.edt_runth_name, "Lake run");
		set(activity, R.id.edt_runth_desc, "Short");
		assertEquals("约跑详情，请输入10-50字", submit(activity));
		set(activity, R.id.edt_runth_desc, "Twice a week around the lake");
		String sent = StandIn.printed(() -> assertEquals("创建成功", submit(activity)));
		assertTrue(sent, sent.matches("(?s).*\\bmembers = 1\\s.*"));
	}

	@Test
	public void aLengthThatIsNoNumberIsRefused() throws Exception {
		RunthCreateSingleActivity activity = Robolectric.buildActivity(RunthCreateSingleActivity.class).setup().get();
		set(activity, R.id.edt_runth_name, "Lake run");
		set(activity, R.id.edt_runth_length, ".");
		assertEquals("请输入正确的约跑长度", submit(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void createsForTeamsWithTheirNumber() throws Exception {
		RunthCreateTeamActivity activity = Robolectric.buildActivity(RunthCreateTeamActivity.class).setup().get();
		set(activity, R.id.edt_runth_name, "Team relay");
		row(activity, R.id.setting_team_count);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wv_integer)).setCurrentItem(3);
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("5", text(activity.findViewById(R.id.setting_team_count), R.id.txt_settings_value));
		assertEquals("创建成功", submit(activity));
	}

	@Test
	public void editsAndTellsATakenName() throws Exception {
		// A one-hour activity starting a day from NOW, already joined, in the JSON shape
		// RunthDetailTest builds.
		String detail = RunthDetailTest.detail(1, NOW + 86400, NOW + 90000);
		RunthEditSingleActivity activity = Robolectric.buildActivity(RunthEditSingleActivity.class,
				new Intent().putExtra(RunthEditActivity.INTENT_RUNTH_INFO, detail)).setup().get();
		assertEquals("Lake run", ((EditText) activity.findViewById(R.id.edt_runth_name)).getText().toString());
		// The target of 5000 is shown as 5.00.
		assertEquals("5.00", ((EditText) activity.findViewById(R.id.edt_runth_length)).getText().toString());
		set(activity, R.id.edt_runth_name, "Lake run at dawn");
		// Status 2 from the server is shown as the name already taken; the answer is replaced
		// before the second submit, so the same screen can be submitted again.
		StandIn.answer("editActivity", "{\"status\":2}");
		assertEquals("活动名称已经存在", submit(activity));
		StandIn.answer("editActivity", "{\"status\":0}");
		assertEquals("修改成功", submit(activity));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// After a successful edit the screen returns RESULT_OK and finishes.
		assertTrue(activity.isFinishing());
	}
}
