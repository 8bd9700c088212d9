/*
 * Fills in the create form for a repeating activity one field at a time, clicking finish after
 * each step and reading the latest toast. This shows the order of the checks: name, meeting place,
 * repeat days, then meeting time. The place and the repeat days come back as activity results fed
 * through receiveResult, and the time and pace come from wheel dialogs. Only once all of them are
 * set is editOffLineActivity answered and the activity sent.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.common.RunGroupDestActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.LocationListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating a repeating activity: each missing field stops it with its message, then it is sent. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupActCreateTest {

	/**
	 * Built afresh in setUp for each test, as a repeating activity of group 3.
	 */
	private RunGroupActCreateActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		Intent intent = new Intent().putExtra(RunGroupActCreateActivity.INTENT_ACT_TYPE, RunGroupActCreateActivity.ACT_TYPE_REPEAT)
				.putExtra("intent_rungroup_id", 3L);
		activity = Robolectric.buildActivity(RunGroupActCreateActivity.class, intent).setup().get();
	}

	/**
	 * Clicks finish, waits, and returns the latest toast, which is either the check that stopped
	 * the form or the success message.
	 */
	private String finish() throws Exception {
		activity.findViewById(R.id.btn_finish).performClick();
		StandIn.settle(1000);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Opens the dialog behind a row, turns the given wheel to item 7 and confirms; the time and
	 * pace dialogs use different confirm button ids.
	 */
	private void pick(int row, int wheel, int ok) {
		activity.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(wheel)).setCurrentItem(7);
		dialog.findViewById(ok).performClick();
	}

	@Test
	public void checksEachFieldThenCreates() throws Exception {
		assertEquals("请输入活动名称", finish());
		((EditText) activity.findViewById(R.id.edt_name)).setText("Dawn long run");
		assertEquals("请设置集合地点", finish());

		activity.findViewById(R.id.rel_location).performClick();
		Intent dest = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupDestActivity.class.getName(), dest.getComponent().getClassName());
		LocationListEntity place = new LocationListEntity();
		place.setName("Park gate");
		// The chosen place comes back as a LocationListEntity under intent_dest_location, and its
		// name appears on the location row.
		shadowOf(activity).receiveResult(dest, Activity.RESULT_OK, new Intent().putExtra("intent_dest_location", place));
		assertEquals("Park gate", text(activity.findViewById(R.id.rel_location), R.id.txt_location));
		assertEquals("请设置重复天数", finish());

		activity.findViewById(R.id.rel_repeat).performClick();
		// Repeat days come back as a comma-separated list of day numbers.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("days_repeat", "1,3"));
		assertEquals("请设置集合时间", finish());

		pick(R.id.rel_together_time, R.id.wv_hour, R.id.btn_ok);
		assertEquals("07:00", text(activity.findViewById(R.id.rel_together_time), R.id.txt_time));
		pick(R.id.rel_pace, R.id.wv_min, R.id.btn_confirm);
		// Item 7 reads as 07:00 on the hour wheel but as 09′00″ on the pace wheel, so the two
		// wheels do not start at the same value.
		assertEquals("09′00″", text(activity.findViewById(R.id.rel_pace), R.id.txt_pace));
		StandIn.answer("editOffLineActivity", "{\"status\":0}");
		assertEquals("活动创建成功", finish());
		// the group page already open comes back, showing its group
		Intent group = shadowOf(activity).getNextStartedActivity();
		// Together these flags bring back an open instance and close the screens stacked above it.
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, group.getFlags());
	}
}
