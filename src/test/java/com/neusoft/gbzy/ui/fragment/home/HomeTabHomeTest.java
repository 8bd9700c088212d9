/*
 * Checks the home tab of the main screen against JSON replies for its cards. setUp signs in as
 * user 5 and runs HomeTabTest.answerHome before each test answers its own call, and open builds
 * the screen only after that and settles. The tests cover today's and total distances and the
 * week's progress against the aim, the week pager, the weather shown after a location fix, and the
 * run-group card with its more and retry button.
 */
package com.neusoft.gbzy.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzy.ui.activity.home.HomeTabTest;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: today's and the week's running against the aim, weather, recommended activities and run groups. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabHomeTest {

	/**
	 * Set by open, so every test must call open before reading views.
	 */
	private HomeTabActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// User 5 is signed in here; the other run-group tests use user 1.
		AppContext.getInstance().setUserId_2(5);
		// Each test's own StandIn.answer comes after this call and before open.
		HomeTabTest.answerHome();
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		StandIn.settle(1000);
	}

	/**
	 * Reads the label with the given id anywhere in the open screen.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTodayAimAndActivities() throws Exception {
		StandIn.answer("getHomePage1_9", "{\"status\":0,\"dayRank\":3,\"dayMileage\":3000,\"sumMileage\":100000,"
				+ "\"daycount\":12,\"tswkAim\":20000,\"tswkMileage\":5000,\"actList\":[{\"actId\":7,\"isJoin\":1,"
				+ "\"rankOfAct\":2,\"runMileage\":12345},{\"actId\":8,\"isJoin\":0}]}");
		open();
		assertEquals("3", text(R.id.txt_day_rank));
		// Distances in the reply are divided by 1000 with two decimals: 3000 gives 3.00 and 100000
		// gives 100.00.
		assertEquals("3.00", text(R.id.txt_today_km));
		assertEquals("100.00", text(R.id.txt_total_km));
		assertEquals("12", text(R.id.txt_total_day));
		// Progress is week distance over aim as a percentage: 5000 / 20000 = 25.
		assertEquals(25, ((ProgressBar) activity.findViewById(R.id.pb_target)).getProgress());
		ListView acts = (ListView) activity.findViewById(R.id.lv_rec_act);
		assertEquals(2, acts.getAdapter().getCount());
		View row = acts.getAdapter().getView(0, null, acts);
		// 12345 shows as 12.35km, rounded to two decimals, after the rank 2; the second act has
		// isJoin 0 and shows the join prompt instead.
		assertEquals("排名: 2 12.35km", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
		assertEquals("还没加入？", ((TextView) acts.getAdapter().getView(1, null, acts).findViewById(R.id.txt_status)).getText().toString());
		acts.performItemClick(row, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunthDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The act row opens the activity detail with actId 7 as runth_id.
		assertEquals(7L, detail.getLongExtra("runth_id", 0));
	}

	@Test
	public void showsWeekAgainstAim() throws Exception {
		StandIn.answer("getWeekTrainingAim", "{\"status\":0,\"tswk\":{\"sumLength\":5000,\"runAim\":20000,\"runCount\":2,"
				+ "\"calorie\":300},\"lswk\":{\"sumLength\":12000,\"runAim\":10000,\"runCount\":4}}");
		open();
		assertEquals("5.00", text(R.id.txt_week_km));
		// The aim uses the same division, 20000 giving 20.00.
		assertEquals("目标:20.00km", text(R.id.txt_week_target));
		assertEquals("12.00", text(R.id.txt_week_km_pre));
		((ViewPager) activity.findViewById(R.id.vp_week_info)).setCurrentItem(3);
		// The page change is posted to the main looper, so it must be idled before the run counts
		// on page 3 are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", text(R.id.txt_runcount));
		assertEquals("4", text(R.id.txt_runcount_pre));
	}

	@Test
	public void showsWeatherOfTheFix() throws Exception {
		StandIn.answer("weather", "{\"realtime\":{\"SD\":\"40%\",\"temp\":\"25\",\"weather\":\"晴\",\"WD\":\"东风\",\"WS\":\"2级\"},"
				+ "\"today\":{\"tempMin\":\"18\",\"tempMax\":\"28\"},\"aqi\":{\"pm25\":\"35\"},\"accu_f5\":{\"DailyForecasts\":[]}}");
		open();
		// The weather call is answered before open, and the card fills only after a fix arrives.
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(31.2);
		fix.setLongitude(121.4);
		fix.setAltitude(12.34);
		fix.setCity("上海市");
		// AMapLocationClient.feed hands the fix to the screen; the settle after it lets the
		// weather reply be shown.
		AMapLocationClient.feed(fix);
		StandIn.settle(1000);
		// Altitude 12.34 shows with one decimal as 12.3.
		assertEquals("12.3", text(R.id.txt_alt));
		assertEquals("18℃~28℃", text(R.id.txt_temp));
		assertTrue(text(R.id.txt_pm25).startsWith("PM2.5 35"));
	}

	@Test
	public void showsRunGroupsAndMore() throws Exception {
		StandIn.answer("getMyClubListV2", "{\"status\":0,\"clubCount\":5,\"clubList\":[{\"clubId\":11,\"name\":\"A\"},"
				+ "{\"clubId\":12,\"name\":\"B\"},{\"clubId\":13,\"name\":\"C\"}]}");
		open();
		// The title uses clubCount 5 from the reply while the list holds the three clubs sent.
		assertEquals("跑团(5个)", text(R.id.txt_user_rungroup));
		ListView groups = (ListView) activity.findViewById(R.id.lv_user_rungroup);
		assertEquals(3, groups.getAdapter().getCount());
		Button more = (Button) activity.findViewById(R.id.btn_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		// Position 1 is club B, so the detail screen gets clubId 12.
		groups.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(12L, detail.getLongExtra("intent_rungroup_id", 0));
		more.performClick();
		StandIn.settle(800);
		// The more button loads again, and the same three-club reply brings the count from 3 to 6.
		assertEquals(6, groups.getAdapter().getCount());
	}

	@Test
	public void failedRunGroupsOfferRetry() throws Exception {
		// A status of 1 marks the list call as failed, and the more button turns into a retry
		// button.
		StandIn.answer("getMyClubListV2", "{\"status\":1}");
		open();
		assertEquals("重试", ((Button) activity.findViewById(R.id.btn_more)).getText().toString());
	}
}
