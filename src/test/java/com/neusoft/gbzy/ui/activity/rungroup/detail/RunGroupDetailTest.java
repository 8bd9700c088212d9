/*
 * Opens a run group's page from one detail JSON whose role decides the view: 0 for a member, -1
 * for an outsider. setUp sets the user and the detail-page guide preference before every open. The
 * open helpers register the answer, build the page for group 3 and let the load finish. Figures
 * and buttons are looked up inside the list, and each click is checked through the next started
 * intent.
 */
package com.neusoft.gbzy.ui.activity.rungroup.detail;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.GroupNoticeActivity;
import com.neusoft.gbzy.ui.activity.rungroup.TimeMachineActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.RunGroupActDetailActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A run group's page: its figures and activities for a member, the pages it opens, and an outsider kept out. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupDetailTest {

	/**
	 * totalMileage is in metres, and the single activity has id 41 and repeatDay "0".
	 */
	private static final String GROUP = "{\"status\":0,\"clubId\":3,\"name\":\"Dawn Runners\",\"role\":%d,\"location\":\"Bay\","
			+ "\"memberCount\":20,\"genderIndex\":0.6,\"totalMileage\":123450,\"hasNewNotice\":1,"
			+ "\"offLineActivityList\":[{\"id\":41,\"name\":\"Dawn long run\",\"repeatDay\":\"0\",\"startTime\":1700000000,"
			+ "\"distance\":2300,\"memberCount\":6,\"tarMileage\":10000}]}";

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// Stores 1 under guide_model_rungroup_detail, so every test opens the page with the same
		// preference.
		AppContext.getPreAppUtils().put("guide_model_rungroup_detail", 1);
	}

	private RunGroupDetailActivity open(int role) throws Exception {
		return open(String.format(GROUP, role));
	}

	private RunGroupDetailActivity open(String group) throws Exception {
		StandIn.answer("getClubDetailV2", group);
		RunGroupDetailActivity activity = Robolectric.buildActivity(RunGroupDetailActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L)).setup().get();
		StandIn.settle(1500);
		return activity;
	}

	@Test
	public void showsTheGroupAndOpensItsPages() throws Exception {
		RunGroupDetailActivity activity = open(0);
		assertEquals("Dawn Runners", text(activity.findViewById(R.id.rel_title), R.id.txt_title_name));
		ListView lv = (ListView) activity.findViewById(R.id.plv_run_group);
		assertEquals("参加人数：20人", text(lv, R.id.txt_count));
		// 123450 m shows as 123.45km.
		assertEquals("123.45km", text(lv, R.id.txt_total_km));
		assertEquals("势力范围：Bay", text(lv, R.id.txt_area));
		// hasNewNotice 1 makes the notice mark visible.
		assertEquals(View.VISIBLE, lv.findViewById(R.id.img_notice_anno).getVisibility());
		// Header and footer views are taken off the count, which leaves the one activity.
		assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

		lv.findViewById(R.id.btn_anno).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GroupNoticeActivity.class.getName(), next.getComponent().getClassName());
		// The member's role 0 is passed on to the notice page; -1 is only the default used when
		// the extra is absent.
		assertEquals(0, next.getIntExtra("intent_user_role", -1));
		lv.findViewById(R.id.txt_history).performClick();
		assertEquals(TimeMachineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Position 1 opens activity 41, so it is the activity row that follows the list's header;
		// the click needs no view.
		lv.performItemClick(null, 1, 0);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupActDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(41, next.getLongExtra("intent_rungroup_act_id", 0));
	}

	@Test
	public void aMemberSeesTodaysSignStepOfAnActivityOnSeveralDays() throws Exception {
		// repeatDay is set to today and the next day, wrapping with today % 7 + 1, so day 7 is
		// followed by day 1.
		int today = DateUtil.getWeekDay(System.currentTimeMillis() / 1000);
		RunGroupDetailActivity activity = open(String.format(GROUP, 0).replace("\"repeatDay\":\"0\"",
				"\"repeatDay\":\"" + today + "," + (today % 7 + 1) + "\""));
		// With today among the repeat days, the sign step is shown checked.
		assertTrue(((CheckBox) activity.findViewById(R.id.plv_run_group).findViewById(R.id.cbx_joind_sign)).isChecked());
	}

	@Test
	public void anOutsiderIsAskedToJoin() throws Exception {
		RunGroupDetailActivity activity = open(-1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_apply).getVisibility());
		((ListView) activity.findViewById(R.id.plv_run_group)).findViewById(R.id.txt_history).performClick();
		// For an outsider, the history link starts nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
