/*
 * Builds the club home after priming answers for top clubs, my clubs and clubs by distance, then
 * checks the expandable list, its row formatting and the click into a club's detail. Group 0 holds
 * my clubs and group 1 holds all clubs. The search test shows the panel filtering the clubs
 * already loaded before it asks the server, and back closing the panel. Other tests take the
 * activity through a save-and-destroy with search open, and open another user's club list.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The club home: my clubs and all clubs, opening one, and the search panel. */
@RunWith(RobolectricTestRunner.class)
public class ClubHomeTest {

	private ClubActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// setUp primes all three lists before building the activity, so the first load finds an
		// answer for each one.
		StandIn.answer("getTopClubsV2", "{\"status\":0,\"clubList\":[]}");
		StandIn.answer("getMyClub", "{\"status\":0,\"clubList\":[{\"clubId\":5,\"clubName\":\"Dawn Runners\",\"isEnrolled\":1}]}");
		// Hill Club carries distance, members and mileage for the formatting checks; River Club
		// has only a location, which the search test uses.
		StandIn.answer("getAllClubsByDistance", "{\"status\":0,\"size\":2,\"clubList\":[{\"clubId\":6,\"clubName\":\"Hill Club\","
				+ "\"distance\":2500.7,\"memberCount\":12,\"totalMile\":12340},{\"clubId\":7,\"clubName\":\"River Club\",\"location\":\"Bay\"}]}");
		activity = Robolectric.buildActivity(ClubActivity.class).setup().get();
		StandIn.settle(1500);
	}

	@Test
	public void listsClubsAndOpensOne() {
		ExpandableListView lv = (ExpandableListView) activity.findViewById(R.id.explv_clubs);
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		// One club sits in my clubs and two in all clubs, matching the answers primed above.
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals(2, adapter.getChildrenCount(1));
		View row = adapter.getChildView(1, 0, false, null, lv);
		assertEquals("Hill Club", text(row, R.id.txt_name));
		// 2500.7 metres shows as "2km", so the distance is cut to whole kilometres rather than
		// rounded.
		assertEquals("2km", text(row, R.id.txt_club_distance));
		assertEquals("12人", text(row, R.id.txt_member_count));
		// 12340 is shown divided by 1000 with two decimals, giving 12.34.
		assertEquals("12.34公里", text(row, R.id.txt_total_mile));
		// Hill Club has no location, so the row shows the default text instead of an empty field.
		assertEquals("不限", text(row, R.id.txt_location));

		// A child's packed position is turned into its flat list position, because
		// performItemClick works on flat positions.
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		lv.performItemClick(row, flat, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClubDetailActivity.class, shadowOf(next).getIntentClass());
		// The detail screen receives the clicked club's id, 6, as club_id.
		assertEquals(6, next.getLongExtra("club_id", 0));
	}

	@Test
	public void searchFiltersLoadedClubsThenAsksTheServer() throws Exception {
		activity.findViewById(R.id.img_search).performClick();
		StandIn.settle(100);
		View panel = activity.findViewById(R.id.fragment_search_container);
		assertEquals(View.VISIBLE, panel.getVisibility());
		((EditText) panel.findViewById(R.id.edt_search)).setText("bay");
		// "bay" matches River Club only through its location "Bay", so the expected local filter
		// ignores case and looks at the location; no search answer is primed yet, so the result
		// comes from clubs already loaded.
		assertEquals(1, results(panel).getCount());
		assertEquals("River Club", text(results(panel).getView(0, null, null), R.id.txt_name));

		// An empty result from the server's keyword search is reported with a toast.
		StandIn.answer("searchClubsByKeyword", "{\"status\":0,\"clubList\":[]}");
		panel.findViewById(R.id.img_search).performClick();
		StandIn.settle(1000);
		assertEquals("没有相关俱乐部", ShadowToast.getTextOfLatestToast());

		// Back while the panel is open hides the panel instead of leaving the home screen.
		activity.onBackPressed();
		StandIn.settle(100);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void theScreenIsRebuiltWhileSearchIsOpen() throws Exception {
		ActivityController<ClubActivity> c = Robolectric.buildActivity(ClubActivity.class).setup();
		c.get().findViewById(R.id.img_search).performClick();
		StandIn.settle(100);
		// There is no assertion: the test passes if saving and destroying with the search panel
		// open throws nothing.
		c.pause().saveInstanceState(new Bundle()).stop().destroy();
	}

	@Test
	public void aUsersClubsOpenTheirPages() throws Exception {
		UserClubListActivity list = Robolectric.buildActivity(UserClubListActivity.class,
				new Intent().putExtra("user_id", 3L)).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) list.findViewById(R.id.lv_user_clubs);
		// No answer is primed here for this user's clubs; the single row and club 5 match the
		// getMyClub answer given in setUp.
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ClubDetailActivity.class, shadowOf(next).getIntentClass());
		assertEquals(5, next.getLongExtra("club_id", 0));
		// The detail screen is told that it was opened from a user's club list.
		assertEquals(ClubDetailActivity.CLUB_START_FROM_USER, next.getIntExtra("intent_start_from", 0));
	}

	private static ListAdapter results(View panel) {
		PullToRefreshListView plv = (PullToRefreshListView) panel.findViewById(R.id.plv_search_result);
		ListAdapter adapter = plv.getRefreshableView().getAdapter();
		// The pull-to-refresh list can wrap its adapter when headers are present; unwrapping it
		// leaves only the data rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
