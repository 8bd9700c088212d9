/*
 * Tests the personal run history screen. Each tab shows a fragment holding a
 * PullToLoadMoreListView: list finds the fragment not hidden, rows unwraps its adapter, and
 * dayRuns builds an answer of n runs. getUserRunhistory fills the year and week lists and
 * getUserRunhistoryOfDay fills the days. A tap on a row first asks getUserRunhistoryIndex, whose
 * type picks the tab (0 days, 1 weeks, 2 months) and whose sp is the offset paging starts from.
 * Pages hold 20 rows: a full page leaves more to load, a shorter one ends the list, and a failed
 * page is asked for again at the same offset.
 */
package com.neusoft.gbzydemo.ui.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.ui.activity.run.RunCacheActivity;
import com.neusoft.gbzydemo.ui.activity.run.ShareSaveActivity;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The run history by year, month, week and day, its paging, and the way to a hand-entered run. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPersonTest {

	/** 2015-06-15, mid-month so every time zone shows the same month. */
	private static final long JUNE = 1434326400L;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * The load-more list wraps its adapter to add its own views. The wrapped adapter gives the
	 * data rows alone.
	 */
	private static ListAdapter rows(PullToLoadMoreListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * The last fragment not hidden is taken as the shown tab. If every fragment is hidden, shown
	 * stays null and the findViewById call throws.
	 */
	private static PullToLoadMoreListView list(Activity a) {
		View shown = null;
		for (Fragment f : ((PersonHistoryActivity) a).getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				shown = f.getView();
			}
		}
		return (PullToLoadMoreListView) shown.findViewById(R.id.plv_history);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Run i gets traceId i + 1 and routeId 70 + i, so the first row always carries routeId 70.
	 * Every run is 5000 m in 1800 s, with 300 calories, on JUNE.
	 */
	private static String dayRuns(int n) {
		StringBuilder sb = new StringBuilder("{\"status\":0,\"runList\":[");
		for (int i = 0; i < n; i++) {
			sb.append(i > 0 ? "," : "").append("{\"traceId\":").append(i + 1).append(",\"routeId\":").append(70 + i)
					.append(",\"routeFrom\":1,\"date\":").append(JUNE).append(",\"startTime\":").append(JUNE)
					.append(",\"time\":1800,\"mileage\":5000,\"recordMile\":5000,\"calorie\":300,\"pList\":[],\"cList\":[]}");
		}
		return sb.append("]}").toString();
	}

	@Test
	public void yearsShowTotalsAndBestsAndLeadToMonthsAndDays() throws Exception {
		StandIn.answer("getUserRunhistory", "{\"status\":0,\"userRunInfo\":{\"longestMileage\":21100,\"fast5\":1500,"
				+ "\"totalMileage\":42500,\"totalTime\":9000,\"totalDays\":3,\"totalCities\":2,\"totalClimbout\":12.5},"
				+ "\"runList\":[{\"date\":" + JUNE + ",\"mileage\":42500,\"dayCount\":3,\"time\":9000,\"cities\":2,\"climbout\":12.5}]}");
		PersonHistoryActivity a = Robolectric.buildActivity(PersonHistoryActivity.class).setup().get();
		StandIn.settle(1000);
		PullToLoadMoreListView lv = list(a);
		// Row 0 is the total over all years, with 42500 m shown as 42.50 and 3 days, ahead of the
		// per-year rows.
		View total = rows(lv).getView(0, null, lv);
		assertEquals("总", text(total, R.id.txt_date));
		assertEquals("42.50", text(total, R.id.txt_mileage));
		assertEquals("3", text(total, R.id.txt_daycount));
		assertEquals("2015年", text(rows(lv).getView(1, null, lv), R.id.txt_date));
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_user_grade);
		View best = (View) vp.getAdapter().instantiateItem(vp, 0);
		// longestMileage 21100 is shown as 21.10Km on the first page of bests.
		assertEquals("21.10Km", text(best, R.id.txt_grade));
		assertEquals("最远里程", text(best, R.id.txt_grade_title));
		// The answer gives nothing for the third page, so it shows 暂无.
		assertEquals("暂无", text((View) vp.getAdapter().instantiateItem(vp, 2), R.id.txt_grade));

		// The row tap asks for the index first. Type 2 with sp 0 opens the month tab at its start.
		StandIn.answer("getUserRunhistoryIndex", "{\"status\":0,\"type\":2,\"sp\":0}");
		lv.performItemClick(null, 2, 0);
		StandIn.settle(1000);
		assertTrue(((RadioButton) a.findViewById(R.id.rb_month)).isChecked());
		// The tab switch shows a different fragment, so the list must be looked up again.
		lv = list(a);
		assertEquals("2015年06月", text(rows(lv).getView(0, null, lv), R.id.txt_date));

		// Type 0 opens the day tab, which then loads its runs through getUserRunhistoryOfDay.
		StandIn.answer("getUserRunhistoryIndex", "{\"status\":0,\"type\":0,\"sp\":0}");
		StandIn.answer("getUserRunhistoryOfDay", dayRuns(1));
		lv.performItemClick(null, 0, 0);
		StandIn.settle(1000);
		assertTrue(((RadioButton) a.findViewById(R.id.rb_day)).isChecked());
		lv = list(a);
		View run = rows(lv).getView(0, null, lv);
		assertEquals("5.00", text(run, R.id.mileage));
		assertEquals("300", text(run, R.id.calorie));
		lv.performItemClick(null, 0, 0);
		Intent show = shadowOf(a).getNextStartedActivity();
		assertEquals(RunInfoShowActivity.class, shadowOf(show).getIntentClass());
		// The run's routeId, 70 for the first run of dayRuns, is passed on to the run detail
		// screen.
		assertEquals(70, show.getExtras().getLong("routeId"));
		// a run with no weather is shared too
		run.findViewById(R.id.img_share).performClick();
		assertEquals(ShareSaveActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
	}

	@Test
	public void weeksShowTheirSpanAndLeadToTheirDays() throws Exception {
		StandIn.answer("getUserRunhistory", "{\"status\":0,\"userRunInfo\":{},\"runList\":[{\"date\":" + (JUNE + 43200)
				+ ",\"mileage\":12000,\"dayCount\":2,\"time\":3600,\"cities\":1,\"climbout\":3.5}]}");
		PersonHistoryActivity a = Robolectric.buildActivity(PersonHistoryActivity.class).setup().get();
		StandIn.settle(500);
		a.findViewById(R.id.rb_week).performClick();
		StandIn.settle(1000);
		PullToLoadMoreListView lv = list(a);
		View week = rows(lv).getView(0, null, lv);
		// The row's date is half a day past JUNE and still falls in the week of 15 to 21 June,
		// which is shown as the row's span.
		assertEquals("2015年06月15日-06月21日", text(week, R.id.txt_date));
		assertEquals("12.00", text(week, R.id.txt_mileage));
		// Pace is time over distance: 3600 s over 12.00 km is 300 s per km, shown as 5′00″.
		assertEquals("5′00″", text(week, R.id.txt_peisu));
		StandIn.answer("getUserRunhistoryIndex", "{\"status\":0,\"type\":0,\"sp\":0}");
		StandIn.answer("getUserRunhistoryOfDay", dayRuns(2));
		lv.performItemClick(null, 0, 0);
		StandIn.settle(1000);
		assertTrue(((RadioButton) a.findViewById(R.id.rb_day)).isChecked());
		assertEquals(2, rows(list(a)).getCount());
	}

	@Test
	public void daysPageAndRefreshAndAHandEnteredRunRefreshesThem() throws Exception {
		StandIn.answer("getUserRunhistoryOfDay", dayRuns(20));
		// is_today_history 1 opens the day tab directly, with no year list first.
		PersonHistoryActivity a = Robolectric.buildActivity(PersonHistoryActivity.class,
				new Intent().putExtra("is_today_history", 1)).setup().get();
		StandIn.settle(1000);
		PullToLoadMoreListView lv = list(a);
		assertEquals(20, rows(lv).getCount());
		// Twenty runs make a full page, so more may follow.
		assertTrue(lv.isHasMore());

		StandIn.answer("getUserRunhistoryOfDay", dayRuns(3));
		// Showing rows 0 to 19 of 20 and then going idle reaches the end of the list, which asks
		// for the next page. The 3 runs that come back are appended, and because they are fewer
		// than 20 they end the paging.
		lv.onScroll(lv, 0, 20, 20);
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.settle(1000);
		assertEquals(23, rows(lv).getCount());
		assertFalse(lv.isHasMore());

		((PtrFrameLayout) lv.getParent()).autoRefresh(true);
		StandIn.settle(1000);
		// A refresh loads the first page again and replaces the 23 rows with its 3.
		assertEquals(3, rows(lv).getCount());

		a.findViewById(R.id.lin_title_right).performClick();
		Intent input = shadowOf(a).getNextStartedActivity();
		assertEquals(InputRunDataActivity.class, shadowOf(input).getIntentClass());
		StandIn.answer("getUserRunhistoryOfDay", dayRuns(4));
		// Returning from hand entry with this result code reloads the days and sets RESULT_OK as
		// this screen's own result.
		shadowOf(a).receiveResult(input, PersonHistoryActivity.ACTIVITY_FOR_RESULT_INPUT_DATA, null);
		StandIn.settle(1000);
		assertEquals(4, rows(list(a)).getCount());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	/** A year row that leads, through the index answer, to the given tab at offset 40. */
	private static PullToLoadMoreListView openAt40(int type, String rows) throws Exception {
		// A single year row is enough, because the index answer, not the row, decides the tab and
		// the offset of 40.
		StandIn.answer("getUserRunhistory", "{\"status\":0,\"userRunInfo\":{},\"runList\":[{\"date\":" + JUNE
				+ ",\"mileage\":5000,\"dayCount\":1,\"time\":1800,\"cities\":1,\"climbout\":0}]}");
		PersonHistoryActivity a = Robolectric.buildActivity(PersonHistoryActivity.class).setup().get();
		StandIn.settle(1000);
		StandIn.answer("getUserRunhistoryIndex", "{\"status\":0,\"type\":" + type + ",\"sp\":40}");
		// Type 0 pages through getUserRunhistoryOfDay and other types through getUserRunhistory,
		// so the rows are given to the request the chosen tab will make.
		StandIn.answer(type == 0 ? "getUserRunhistoryOfDay" : "getUserRunhistory", rows);
		list(a).performItemClick(null, 2, 0);
		StandIn.settle(1000);
		return list(a);
	}

	@Test
	public void aFailedPageOfDaysIsAskedForAgain() throws Exception {
		PullToLoadMoreListView lv = openAt40(0, dayRuns(20));
		// Status 2 makes this page fail, which leaves the list at its first 20 rows.
		StandIn.answer("getUserRunhistoryOfDay", "{\"status\":2}");
		lv.onScroll(lv, 0, 20, 20);
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.settle(1000);
		StandIn.answer("getUserRunhistoryOfDay", dayRuns(3));
		String sent = StandIn.printed(() -> {
			lv.onScroll(lv, 0, 20, 20);
			lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			StandIn.settle(1000);
		});
		// 40 plus the 20 rows shown gives 60, so the failed load did not move the offset, and the
		// retry appends 3 rows for a total of 23.
		assertTrue(sent, sent.contains("sp = 60"));
		assertEquals(23, rows(lv).getCount());
	}

	@Test
	public void aFailedEarlierPageOfWeeksIsAskedForAgain() throws Exception {
		PullToLoadMoreListView lv = openAt40(1, "{\"status\":0,\"runList\":[{\"date\":" + JUNE
				+ ",\"mileage\":12000,\"dayCount\":2,\"time\":3600,\"cities\":1,\"climbout\":3.5}]}");
		// Pulling down from offset 40 asks for the page before it, and status 2 makes that request
		// fail.
		StandIn.answer("getUserRunhistory", "{\"status\":2}");
		((PtrFrameLayout) lv.getParent()).autoRefresh(true);
		StandIn.settle(1000);
		String sent = StandIn.printed(() -> {
			((PtrFrameLayout) lv.getParent()).autoRefresh(true);
			StandIn.settle(1000);
		});
		// 40 - 20 = 20 on both tries, so the failure did not move the offset back.
		assertTrue(sent, sent.contains("sp = 20"));
	}

	@Test
	public void runsNotUploadedAreOfferedAndAnotherRunnerHasNoHandEntry() throws Exception {
		RouteInfo route = new RouteInfo();
		route.setRouteId("r1");
		route.setUserId(1);
		// One route row of user 1 in the database shows as one record waiting for upload.
		AppContext.getDaoSession().getRouteInfoDao().insert(route);
		PersonHistoryActivity a = Robolectric.buildActivity(PersonHistoryActivity.class).setup().get();
		assertEquals("您有1条待上传记录", ((TextView) a.findViewById(R.id.txt_no_upload)).getText().toString());
		a.findViewById(R.id.relative_no_upload).performClick();
		assertEquals(RunCacheActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
		// The tap hides the banner as it opens the cache screen.
		assertEquals(View.GONE, a.findViewById(R.id.relative_no_upload).getVisibility());

		StandIn.answer("getUserRunhistory", "{\"status\":1,\"errorMsg\":\"跑步信息不全\"}");
		// This is another user's history: intent_user_id 2 differs from the set id 1, so the
		// hand-entry action is hidden. The error answer's errorMsg is shown as a toast, and the
		// indicator is hidden.
		PersonHistoryActivity other = Robolectric.buildActivity(PersonHistoryActivity.class,
				new Intent().putExtra("intent_user_id", 2L)).setup().get();
		StandIn.settle(1000);
		assertEquals(View.GONE, other.findViewById(R.id.txt_action_name).getVisibility());
		assertEquals("跑步信息不全", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, other.findViewById(R.id.indicator).getVisibility());
	}
}
