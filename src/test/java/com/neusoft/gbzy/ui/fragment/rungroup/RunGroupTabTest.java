/*
 * Checks the run-group tab of the home screen, an expandable list whose group 0 holds my groups
 * and group 1 the list its filter picks. setUp answers every call the home and tab screens make,
 * opens the home screen, switches to the tab, idles the main looper and settles before keeping the
 * list in lv. tap turns a group and child pair into a flat list position and clicks it, so the
 * tests can follow a row to the screen it starts. One test answers the club list again and pulls
 * to refresh to check the review countdown of an ended event.
 */
package com.neusoft.gbzy.ui.fragment.rungroup;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzy.ui.activity.rungroup.RunGroupSearchActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.RunGroupActDetailActivity;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's run-group tab: my groups above the list its filter picks, and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupTabTest {

	/**
	 * Both fields are set in setUp, and every test reads them after it.
	 */
	private HomeTabActivity activity;
	private ExpandableListView lv;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getMyClubListV2", "{\"status\":0,\"clubCount\":1,\"clubList\":[{\"clubId\":3,\"type\":1,\"name\":\"Dawn Runners\"}]}");
		StandIn.answer("getOffLineActivityList", "{\"status\":0,\"offLineActList\":[{\"id\":41,\"name\":\"Dawn long run\",\"repeatDay\":\"0\","
				+ "\"memberCount\":6,\"distance\":2300,\"club\":{\"clubId\":3,\"name\":\"Dawn Runners\"}}]}");
		StandIn.answer("getOnLineActivityList", "{\"status\":0,\"onLineActList\":[]}");
		// The home tab's own calls fail with status 1, so only the run-group replies matter here.
		StandIn.answer("getWeekTrainingAim", "{\"status\":1}");
		StandIn.answer("getHomePage1_9", "{\"status\":1}");
		StandIn.answer("getClubListV2", "{\"status\":0,\"clubList\":[{\"clubId\":5,\"name\":\"Hill Club\",\"memberCount\":7,\"genderIndex\":0.6},"
				+ "{\"clubId\":6,\"name\":\"Bay Club\"}]}");
		activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		StandIn.settle(800);
		// The tab click is handled through the main looper, which is idled before the settle lets
		// the tab's loads finish.
		activity.findViewById(R.id.rbtn_rt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		StandIn.settle(2000);
		lv = (ExpandableListView) activity.findViewById(R.id.plv_run_group);
	}

	/**
	 * A click needs the flat position, which moves with expanded groups; the child at 0 is only
	 * the view handed to the click.
	 */
	private void tap(int group, int child) {
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		lv.performItemClick(lv.getChildAt(0), flat, 0);
	}

	@Test
	public void listsMyGroupsAndActivitiesThenRunGroups() throws Exception {
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		assertEquals(1, adapter.getChildrenCount(0));
		// Group 0 has one child, and its header counts the one club sent.
		assertEquals("My run groups (1)", text(adapter.getGroupView(0, true, null, lv), R.id.txt_group_name));
		assertEquals(1, adapter.getChildrenCount(1));
		View act = adapter.getChildView(1, 0, false, null, lv);
		// distance 2300 shows as 2.30km, divided by 1000 with two decimals.
		assertEquals("2.30km", text(act, R.id.txt_dist));
		tap(1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupActDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(41, next.getLongExtra("intent_rungroup_act_id", 0));

		// The run-group filter in group 1's header swaps its children from the activity list to
		// the club list, two clubs.
		adapter.getGroupView(1, true, null, lv).findViewById(R.id.rbtn_rungroup).performClick();
		assertEquals(2, adapter.getChildrenCount(1));
		// memberCount 7 of Hill Club shows as the count line.
		assertEquals("人数：7人", text(adapter.getChildView(1, 0, false, null, lv), R.id.txt_count));
		tap(1, 1);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupDetailActivity.class.getName(), next.getComponent().getClassName());
		// Child 1 is Bay Club, so its clubId 6 goes to the detail screen.
		assertEquals(6, next.getLongExtra("intent_rungroup_id", 0));
	}

	@Test
	public void anEndedEventShowsTheHoursLeftToReview() throws Exception {
		// The event ended 34200 s, 9.5 hours, ago.
		long end = System.currentTimeMillis() / 1000 - 34200;
		// The club list is answered again with an ended online event (status 2), then the
		// pull-to-refresh frame around the list is told to refresh so the new reply is loaded.
		StandIn.answer("getMyClubListV2", "{\"status\":0,\"clubCount\":1,\"clubList\":[{\"clubId\":3,\"type\":1,\"name\":\"Dawn Runners\","
				+ "\"onLineActivity\":{\"status\":2,\"name\":\"Spring 10k\",\"startTime\":" + (end - 86400) + ",\"endTime\":" + end + "}}]}");
		((PtrFrameLayout) lv.getParent()).autoRefresh();
		StandIn.settle(2000);
		View group = lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv);
		// With 9.5 hours gone since the end, the status reads 38 hours left.
		assertEquals("评价关闭:\n38小时后", text(group, R.id.txt_event_status));
	}

	@Test
	public void searchOpensTheSearchScreen() {
		// The search field acts as a button and starts the search screen rather than taking input
		// here.
		activity.findViewById(R.id.edt_search).performClick();
		assertEquals(RunGroupSearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
