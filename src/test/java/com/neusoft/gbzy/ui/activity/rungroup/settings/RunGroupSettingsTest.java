/*
 * Checks the run-group settings screen, opened with the group's JSON as an Intent extra, and the
 * member screen. In the first test the week target is set through a wheel dialog, and the back
 * button acts as save: an empty name is refused with a toast, a valid one sends editClubV2 and
 * finishes the screen. The second test shows that the result returned from the identity screen is
 * handed back to it on the next open, and that switching its item off returns an empty
 * approve_info. The third splits the member reply into an admin list and a member list by role.
 */
package com.neusoft.gbzy.ui.activity.rungroup.settings;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A run group's settings saved by its leader, and its members and admins. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupSettingsTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void theLeaderEditsTheGroup() throws Exception {
		// role 1 marks the viewer as the leader; tarMileage 10000 starts the week target at 10.0
		// km.
		String group = "{\"clubId\":3,\"name\":\"Dawn Runners\",\"role\":1,\"location\":\"Bay\",\"weekTraining\":{\"tarMileage\":10000}}";
		RunGroupSettingsActivity activity = Robolectric.buildActivity(RunGroupSettingsActivity.class,
				new Intent().putExtra("intent_rungroup_detail", group)).setup().get();
		// The admin action row shows for the leader, and its button offers to disband rather than
		// leave.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_admin_action).getVisibility());
		assertEquals("解散跑团", ((android.widget.TextView) activity.findViewById(R.id.btn_action)).getText().toString());

		activity.findViewById(R.id.rel_week_target).performClick();
		// The latest dialog is the week-target one; wheel item 19 gives 20.0 km, so the value is
		// the item index plus one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wv_integer)).setCurrentItem(19);
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("20.0 km", text(activity.findViewById(R.id.rel_week_target), R.id.txt_week_target));

		EditText name = (EditText) activity.findViewById(R.id.edt_name);
		name.setText("");
		// Back saves, and an empty name is stopped with a toast before any request, so editClubV2
		// needs no answer yet.
		activity.findViewById(R.id.btn_title_back).performClick();
		assertEquals("请输入跑团名称", ShadowToast.getTextOfLatestToast());
		// The answer is registered only now, after the refused attempt, and must be in place
		// before the second back press.
		StandIn.answer("editClubV2", "{\"status\":0,\"clubId\":3}");
		name.setText("Dusk Runners");
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1500);
		assertEquals("跑团编辑成功", ShadowToast.getTextOfLatestToast());
		// A successful save both shows the toast and finishes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theVerifyScreenOpensWithTheEditedChoice() throws Exception {
		String group = "{\"clubId\":3,\"name\":\"Dawn Runners\",\"role\":1,\"location\":\"Bay\",\"weekTraining\":{\"tarMileage\":10000}}";
		RunGroupSettingsActivity activity = Robolectric.buildActivity(RunGroupSettingsActivity.class,
				new Intent().putExtra("intent_rungroup_detail", group)).setup().get();
		activity.findViewById(R.id.rel_identity).performClick();
		// The identity screen's reply is fed back as its result: approve 1 and the text Name.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("approve", 1).putExtra("approve_info", "Name"));
		// A second open must carry the last result forward, so the verify screen starts from the
		// edited choice.
		activity.findViewById(R.id.rel_identity).performClick();
		Intent verify = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, verify.getIntExtra("approve", 0));
		assertEquals("Name", verify.getStringExtra("approve_info"));

		// with its own items switched off, none go back
		CreateIDVerifyActivity screen = Robolectric.buildActivity(CreateIDVerifyActivity.class, verify).setup().get();
		// The click on the commit row's item turns that item off before back is pressed.
		screen.findViewById(R.id.settings_user_commit).findViewById(R.id.rel_settings_item).performClick();
		screen.onBackPressed();
		assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("approve_info"));
	}

	@Test
	public void listsAdminsAndMembers() throws Exception {
		// Ann has role 1 and goes to the admin list; Bo and Cy have role 0 and go to the member
		// list, hence the counts 1 and 2.
		StandIn.answer("getClubMembersV2", "{\"status\":0,\"memberList\":[{\"role\":1,\"user\":{\"userId\":1,\"name\":\"Ann\"}},"
				+ "{\"role\":0,\"user\":{\"userId\":7,\"name\":\"Bo\"}},{\"role\":0,\"user\":{\"userId\":8,\"name\":\"Cy\"}}]}");
		RunGroupMemberActivity activity = Robolectric.buildActivity(RunGroupMemberActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L).putExtra("intent_user_role", 1)).setup().get();
		StandIn.settle(1500);
		ListView admins = (ListView) activity.findViewById(R.id.lv_admins);
		ListView members = (ListView) activity.findViewById(R.id.lv_member);
		assertEquals(1, admins.getAdapter().getCount());
		// An admin row with role 1 shows the leader label.
		assertEquals("团长", text(admins.getAdapter().getView(0, null, admins), R.id.txt_identity));
		assertEquals(2, members.getAdapter().getCount());
		activity.findViewById(R.id.btn_delete).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupMemberManagerActivity.class.getName(), next.getComponent().getClassName());
	}
}
