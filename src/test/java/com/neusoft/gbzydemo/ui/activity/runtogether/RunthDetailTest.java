/*
 * Opens RunthDetailActivity for activity 7 against server answers each test sets, with the current
 * user set to 1. detail() builds the activity JSON from its join flag and start and end seconds,
 * and RunthCreateTest reuses it. One test signs up to a future activity through the verify dialog
 * by filling its last field; one reads the ranks of an activity that has ended; one taps the info
 * row of an activity whose JSON is marked isPK and expects the page to stay on its own content.
 * open() builds the screen and settles before any view is read.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static com.neusoft.gbzydemo.ui.activity.runtogether.RunthListTest.NOW;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A run activity's page: signing up alone through the verify dialog, and the ranks once it ended. */
@RunWith(RobolectricTestRunner.class)
public class RunthDetailTest {

	/**
	 * isJoin, start and end are in seconds and go straight into the JSON; verify is always 1 and
	 * club role 0.
	 */
	static String detail(int isJoin, long start, long end) {
		return "{\"status\":0,\"activityId\":7,\"activityName\":\"Lake run\",\"location\":\"\",\"creatorName\":\"Ann\","
				+ "\"description\":\"\",\"repeatDay\":\"\",\"startTime\":" + start + ",\"endTime\":" + end
				+ ",\"targetMiles\":5000,\"isJoin\":" + isJoin + ",\"verify\":1,\"verifyItem\":\"\",\"club\":{\"role\":0}}";
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	private RunthDetailActivity open() throws Exception {
		RunthDetailActivity activity = Robolectric.buildActivity(RunthDetailActivity.class,
				new Intent().putExtra("runth_id", 7L)).setup().get();
		StandIn.settle(1500);
		return activity;
	}

	@Test
	public void signsUpWithTheVerifyDialog() throws Exception {
		// Starts a day from NOW and ends 25 hours from it: one hour in the future, not yet joined.
		StandIn.answer("getActivityDetail1_8_16", detail(0, NOW + 86400, NOW + 90000));
		StandIn.answer("getActivityMember", "{\"status\":0,\"size\":0,\"memberList\":[]}");
		StandIn.answer("getActivityFriend", "{\"status\":0,\"size\":0,\"friendList\":[]}");
		// One verify item, so the dialog's last child is the field for it.
		StandIn.answer("getActivityVerifyInfo", "{\"status\":0,\"verify\":1,\"verifyItem\":\"Phone\"}");
		StandIn.answer("signupActivity", "{\"status\":0}");
		RunthDetailActivity activity = open();
		assertEquals("马上报名", text(activity.findViewById(R.id.lin_runth_detail_action), R.id.btn_sign));

		activity.findViewById(R.id.btn_sign).performClick();
		StandIn.settle(1000);
		Dialog verify = ShadowDialog.getLatestDialog();
		ViewGroup fields = (ViewGroup) verify.findViewById(R.id.lin_verify_items);
		((EditText) fields.getChildAt(fields.getChildCount() - 1)).setText("13800000000");
		verify.findViewById(R.id.txt_confirm).performClick();
		StandIn.settle(1000);
		// The result is read from the newest dialog, which replaced the verify dialog.
		assertEquals("您已经报名,等待验证", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_msg));
	}

	@Test
	public void showsTheRanksOfAnEndedActivity() throws Exception {
		// Started two hours before NOW and ended one hour before, already joined.
		StandIn.answer("getActivityDetail1_8_16", detail(1, NOW - 7200, NOW - 3600));
		StandIn.answer("getPerActRank", "{\"status\":0,\"size\":2,\"perActList\":[{\"uId\":2,\"nickName\":\"Ann\",\"nowRank\":1,"
				+ "\"mileage\":5200},{\"uId\":3,\"nickName\":\"Bob\",\"nowRank\":2,\"mileage\":4000}]}");
		RunthDetailActivity activity = open();
		assertEquals("已经结束", text(activity.getWindow().getDecorView(), R.id.txt_time_state));
		// The tab title counts the two entries of the rank list.
		assertEquals("排行榜(2人)", text(activity.getWindow().getDecorView(), R.id.rbtn_left));
		ListView lv = (ListView) activity.findViewById(R.id.plv_runth);
		assertEquals(2, items(lv).getCount());
		assertEquals("Ann", text(row(lv, 0), R.id.txt_name));
		// A mileage of 5200 is shown as 5.20 km.
		assertEquals("5.20公里", text(row(lv, 0), R.id.txt_length));
	}

	@Test
	public void tappingTheInfoOfATeamActivityKeepsItOpen() throws Exception {
		// isPK is put in front of the isJoin key, leaving the rest of the JSON as detail() builds
		// it.
		StandIn.answer("getActivityDetail1_8_16", detail(1, NOW + 86400, NOW + 90000).replace("\"isJoin\"", "\"isPK\":1,\"isJoin\""));
		RunthDetailActivity activity = open();
		((ListView) activity.findViewById(R.id.plv_runth)).performItemClick(null, 0, 0);
		// After the tap the page still shows the activity's name, so it did not move to another
		// screen.
		assertEquals("Lake run", text(activity.getWindow().getDecorView(), R.id.txt_name));
	}
}
