/*
 * Tests the rank screen: world and friend ranks by period, stepping between periods, the choice of
 * suggested friends to add, and a search that filters the loaded rank before asking the server.
 * ranks builds a rank reply in which runner i gets user id and rank i+1, totalMiles 20000 - 5000·i
 * and totalTime 3000. The first runner is therefore user 1, the logged-in user. Rows are read from
 * the adapter, unwrapped from the header adapter where there is one.
 */
package com.neusoft.gbzydemo.ui.activity.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The world and friends' ranks by period, the choice of friends, and the search of a rank. */
@RunWith(RobolectricTestRunner.class)
public class RankHomeTest {

	private RankHomeActivity a;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// User 1 is the logged-in user, so the first runner of each ranks reply is shown as me.
		AppContext.getInstance().setUserId_2(1);
	}

	private static String ranks(String... names) {
		// size is the number of names; a call with no names gives an empty list.
		StringBuilder sb = new StringBuilder("{\"status\":0,\"size\":" + names.length + ",\"list\":[");
		for (int i = 0; i < names.length; i++) {
			// For the fourth runner, i = 3: userId and rank 4 and totalMiles 5000, shown as
			// 5.00km; 3000 of time over 5 km is 600 per km, shown as 10.00min/km.
			sb.append(i > 0 ? "," : "").append("{\"userId\":").append(i + 1).append(",\"appId\":\"1004\",\"nickName\":\"")
					.append(names[i]).append("\",\"school\":\"S\",\"competition\":\"C\",\"rank\":").append(i + 1)
					.append(",\"totalMiles\":").append(20000 - i * 5000).append(",\"totalTime\":3000}");
		}
		return sb.append("]}").toString();
	}

	private ListView list() {
		return (ListView) a.findViewById(R.id.plv_rank);
	}

	private static ListAdapter rows(ListView lv) {
		ListAdapter ad = lv.getAdapter();
		// Search and rank lists may or may not carry a header; either way the count and views are
		// those of the data rows.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	private String label() {
		return ((TextView) a.findViewById(R.id.txt_rank_time)).getText().toString();
	}

	private void open() throws Exception {
		a = Robolectric.buildActivity(RankHomeActivity.class).setup().get();
		StandIn.settle(1000);
	}

	@Test
	public void worldRankShowsEachRunnerAndStepsThroughPeriods() throws Exception {
		StandIn.answer("getWorldRankList", ranks("Me", "Ann", "Bob", "Cid"));
		open();
		ListView lv = list();
		assertEquals(4, rows(lv).getCount());
		View me = rows(lv).getView(0, null, lv);
		assertEquals(View.VISIBLE, me.findViewById(R.id.img_me).getVisibility());
		// Row 0, user 1 with appId 1004, shows both the me mark and the other_icon_shimao icon.
		assertEquals(View.VISIBLE, me.findViewById(R.id.other_icon_shimao).getVisibility());
		View fourth = rows(lv).getView(3, null, lv);
		assertEquals("4", ((TextView) fourth.findViewById(R.id.txt_rank)).getText().toString());
		assertEquals("5.00km", ((TextView) fourth.findViewById(R.id.txt_rank_length)).getText().toString());
		assertEquals("10.00min/km", ((TextView) fourth.findViewById(R.id.txt_rank_avg)).getText().toString());
		assertEquals(View.GONE, fourth.findViewById(R.id.img_me).getVisibility());

		a.findViewById(R.id.rbtn_rank_week).performClick();
		StandIn.settle(1000);
		// The week tab starts on the current week; nothing comes after it, so next only toasts.
		assertEquals("This week", label());
		a.findViewById(R.id.img_next).performClick();
		assertEquals("No later records", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.img_pre).performClick();
		StandIn.settle(1000);
		// The expected label and day of the previous week are computed with DateUtil rather than
		// written out, so they hold on any run date.
		String[] pre = DateUtil.formatPreWeekOrNextWeek(0, DateUtil.formatPreWeekOrNextWeek(2, "")[0]);
		assertEquals(pre[1], label());
		assertEquals(pre[0], a.getDay());

		// An empty reply for an earlier week is refused: the toast shows, and the label and the
		// four loaded rows stay.
		StandIn.answer("getWorldRankList", ranks());
		a.findViewById(R.id.img_pre).performClick();
		StandIn.settle(1000);
		assertEquals("No earlier records", ShadowToast.getTextOfLatestToast());
		assertEquals(pre[1], label());
		assertEquals(4, rows(lv).getCount());
		a.findViewById(R.id.img_next).performClick();
		StandIn.settle(1000);
		assertEquals("This week", label());
		// Going forward loads the current week with the still-empty reply, so this time the list
		// is emptied.
		assertEquals(0, rows(lv).getCount());

		a.findViewById(R.id.rbtn_rank_all).performClick();
		// The all-time tab has no periods, so the previous/next bar is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.rel_pre_next).getVisibility());

		StandIn.answer("getWorldRankList", ranks("Me", "Ann"));
		a.findViewById(R.id.rbtn_rank_day).performClick();
		StandIn.settle(1000);
		// The list has a header, so position 2 is the second runner, Ann, with user id 2.
		lv.performItemClick(null, 2, 0);
		Intent record = shadowOf(a).getNextStartedActivity();
		assertEquals(RankPersonRecordActivity.class, shadowOf(record).getIntentClass());
		assertEquals("Ann", record.getStringExtra("nickName"));
		assertEquals(2, record.getLongExtra("userId", 0));
	}

	@Test
	public void friendsRankAsksOnceForFriendsToAdd() throws Exception {
		StandIn.answer("getSuggestFriendsList", "{\"status\":0,\"friends\":{\"commonFriends\":["
				+ "{\"friendId\":7,\"nickName\":\"Gus\"},{\"friendId\":8,\"nickName\":\"Hal\"}]}}");
		// Friends' ranks come from getFriendWorldRankList, and on this first visit
		// getSuggestFriendsList is also asked.
		StandIn.answer("getFriendWorldRankList", ranks("Me", "Gus", "Hal"));
		open();
		a.findViewById(R.id.rbtn_rank_friend).performClick();
		StandIn.settle(1000);
		assertEquals(3, rows(list()).getCount());
		// Gus's row hides the other_icon_shimao icon.
		assertEquals(View.GONE, rows(list()).getView(1, null, list()).findViewById(R.id.other_icon_shimao).getVisibility());
		GridView grid = (GridView) a.findViewById(R.id.gv_choose_friends);
		// Both suggested friends fill the grid in reply order, so Hal is at 1.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Hal", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.name_txt)).getText().toString());
		a.findViewById(R.id.add_friends_btn).performClick();
		StandIn.settle(1000);
		assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment));
		// Adding closes the choice fragment and sets choose_friends to "1"; the check reads it
		// with "0" as the default.
		assertEquals("1", AppContext.getPreUtils().getString("choose_friends", "0"));
	}

	@Test
	public void searchFiltersTheRankAndThenAsksTheServer() throws Exception {
		StandIn.answer("getWorldRankList", ranks("Ann", "Dan", "Bob"));
		open();
		a.findViewById(R.id.txt_search).performClick();
		StandIn.settle(200);
		EditText edit = (EditText) a.findViewById(R.id.fg_search_edit);
		ListView found = (ListView) a.findViewById(R.id.plv_search);
		edit.setText("an");
		// Typing filters the loaded rank with no request: "an" keeps Ann and Dan and drops Bob, so
		// case is ignored and rank order kept.
		assertEquals(2, rows(found).getCount());
		assertEquals("Dan", ((TextView) rows(found).getView(1, null, found).findViewById(R.id.txt_rank_name)).getText().toString());

		StandIn.answer("getWorldRankList", ranks("Anne"));
		// The search action asks the server, and its one-runner reply replaces the filtered rows.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.settle(1000);
		assertEquals(1, rows(found).getCount());
		// A click on the row's recordRelative opens that runner's record.
		rows(found).getView(0, null, found).findViewById(R.id.recordRelative).performClick();
		assertEquals("Anne", shadowOf(a).getNextStartedActivity().getStringExtra("nickName"));

		a.findViewById(R.id.fg_search_cancel).performClick();
		StandIn.settle(200);
		// Cancel removes the search fragment.
		assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment));
	}
}
