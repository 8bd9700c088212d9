/*
 * Opens an activity's detail page from a JSON built from one format, in which repeatDay and role
 * decide what the page shows. "0" with role 1 gives a one-time activity seen by an admin, and
 * "1,3" with role 0 gives a repeating one seen by a member. Each test clicks the page's buttons
 * and checks either the toast after the answered request or the intent of the next screen. A
 * failed load must leave the tabs and the share button without any fragment.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.act.sign.ActSignActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.sign.RepeatActSignCountActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An activity's detail tab: a one-time one booked by an admin, and a repeating one seen by a member. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupActDetailTest {

	/**
	 * %s takes the repeatDay text and %d the role; tarMileage is in metres and startTime in
	 * seconds.
	 */
	private static final String ACT = "{\"status\":0,\"actId\":41,\"name\":\"Dawn long run\",\"repeatDay\":\"%s\",\"role\":%d,"
			+ "\"tarLocation\":\"Park gate\",\"tarMileage\":10000,\"startTime\":1700000000,\"club\":{\"clubId\":3}}";

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * Registers the detail for the given repeat days and role, opens activity 41 and lets the load
	 * finish.
	 */
	private RunGroupActDetailActivity open(String repeatDay, int role) throws Exception {
		StandIn.answer("getOffLineActDetail", String.format(ACT, repeatDay, role));
		RunGroupActDetailActivity activity = Robolectric.buildActivity(RunGroupActDetailActivity.class,
				new Intent().putExtra("intent_rungroup_act_id", 41L)).setup().get();
		StandIn.settle(1500);
		return activity;
	}

	@Test
	public void aFailedLoadLeavesTheTabsAndShareAlone() throws Exception {
		StandIn.answer("getOffLineActDetail", "{\"status\":1}");
		RunGroupActDetailActivity activity = Robolectric.buildActivity(RunGroupActDetailActivity.class,
				new Intent().putExtra("intent_rungroup_act_id", 41L)).setup().get();
		StandIn.settle(1500);
		// Status 1 is shown as a server-error toast.
		assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.rbtn_intro).performClick();
		activity.findViewById(R.id.img_share).performClick();
		StandIn.settle(300);
		// With no detail loaded, neither the intro tab nor share adds a fragment.
		assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void anAdminBooksAndSignsMembersIn() throws Exception {
		RunGroupActDetailActivity activity = open("0", 1);
		// Fields are looked up from the window's root view so they are found wherever they sit on
		// the page.
		View detail = activity.findViewById(R.id.lin_admin_action).getRootView();
		assertEquals("Dawn long run", text(detail, R.id.txt_name));
		assertEquals("集合地点：Park gate", text(detail, R.id.txt_location));
		// 10000 m shows with two decimals as 10.00km.
		assertEquals("目标里程：10.00km", text(detail, R.id.txt_km));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_admin_action).getVisibility());

		StandIn.answer("appointAndSignActivity", "{\"status\":0}");
		activity.findViewById(R.id.btn_appoint).performClick();
		StandIn.settle(1000);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.btn_hand_sign).performClick();
		Intent sign = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActSignActivity.class.getName(), sign.getComponent().getClassName());
		assertEquals(41, sign.getLongExtra("act_id", 0));
		// The one-time activity's repeatDay "0" is passed on as act_date.
		assertEquals("0", sign.getStringExtra("act_date"));
	}

	@Test
	public void aMemberSeesTheRepeatDays() throws Exception {
		RunGroupActDetailActivity activity = open("1,3", 0);
		// Day numbers 1 and 3 show as every Monday and Wednesday, joined by "、".
		assertEquals("重复：每周一、三", text(activity.findViewById(R.id.txt_repeat_day).getRootView(), R.id.txt_repeat_day));
		assertEquals(View.GONE, activity.findViewById(R.id.lin_admin_action).getVisibility());
		activity.findViewById(R.id.btn_sign_count).performClick();
		Intent count = shadowOf(activity).getNextStartedActivity();
		// A repeating activity opens the repeating sign-count page.
		assertEquals(RepeatActSignCountActivity.class.getName(), count.getComponent().getClassName());

		// the upload of photos to the activity's album opens
		activity.findViewById(R.id.btn_upload).performClick();
		// The album screen is built from the intent that the upload button started, so it receives
		// that button's extras.
		ActAlbumUploadActivity album = Robolectric.buildActivity(ActAlbumUploadActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		StandIn.settle(300);
		album.findViewById(R.id.btn_upload).performClick();
		// Clicking upload on the album screen shows the upload-finished toast.
		assertEquals("上传完毕！", ShadowToast.getTextOfLatestToast());
	}
}
