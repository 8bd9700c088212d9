/*
 * Tests the event lists. The all-events list is paged and loads more on scroll. The list can
 * switch to the user's own events, and a search first filters shown events locally and then asks
 * the server. Wishing and sharing work from a row. setUp registers ten events with ids 1 to 10 and
 * opens the screen, so every test starts from that first page.
 */
package com.neusoft.gbzydemo.ui.activity.event;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The event lists: all events a page at a time, the user's events, search, wish and share. */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {

	private EventListActivity a;

	/** A page of events named PREFIX0.. with the given ids from first on. */
	static String events(String prefix, int first, int count) {
		StringBuilder b = new StringBuilder("{\"list\":[");
		for (int i = 0; i < count; i++) {
			b.append(i == 0 ? "" : ",").append("{\"eventId\":").append(first + i).append(",\"eventName\":\"").append(prefix).append(i)
					.append("\",\"cityName\":\"Hangzhou\",\"eventStartTime\":1735689600,\"wishRun\":5}");
		}
		return b.append("]}").toString();
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getAllRuneventList", events("City run ", 1, 10));
		a = Robolectric.buildActivity(EventListActivity.class).setup().get();
		StandIn.settle(1500);
	}

	@Test
	public void listsAllEventsAndLoadsMore() throws Exception {
		PullToLoadMoreListView lv = (PullToLoadMoreListView) a.findViewById(R.id.plv_event);
		assertEquals(10, items(lv).getCount());
		assertEquals("City run 0", text(row(lv, 0), R.id.txt_name));
		// With this start time the row shows 报名时间待定 (sign-up time to be decided).
		assertEquals("报名时间待定", text(row(lv, 0), R.id.txt_time));
		assertEquals("(5)", text(row(lv, 0), R.id.txt_wish_count));
		StandIn.answer("getAllRuneventList", events("Trail ", 11, 2));
		// The first visible row is 0 and 11 of 11 rows are visible, so the end of the list is
		// reached. Going idle then asks for the next page, which adds 2 rows to make 12.
		lv.onScroll(lv, 0, 11, 11);
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.settle(1500);
		assertEquals(12, items(lv).getCount());
		assertEquals("Trail 1", text(row(lv, 11), R.id.txt_name));
	}

	@Test
	public void wishesAndSharesAnEvent() throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.plv_event);
		View first = row(lv, 0);
		StandIn.answer("wishRunevent", "{\"status\":0}");
		// A successful wish checks the box and raises the count from 5 to 6.
		first.findViewById(R.id.lin_wish).performClick();
		StandIn.settle(1000);
		assertTrue(((CheckBox) first.findViewById(R.id.img_iswish)).isChecked());
		assertEquals("(6)", text(first, R.id.txt_wish_count));
		// Sharing opens FriendPickerActivity with the event's name and the run-event source type.
		first.findViewById(R.id.txt_share).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(FriendPickerActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("City run 0", share.getStringExtra("eventName"));
		assertEquals(FriendPickerActivity.FROM_TYPE_RUNEVENT, share.getIntExtra("from", 0));
	}

	@Test
	public void listsTheUsersEvents() throws Exception {
		StandIn.answer("getMyRuneventList", events("Mine ", 30, 2));
		a.findViewById(R.id.rbtn_event_my).performClick();
		StandIn.settle(1500);
		ListView lv = (ListView) a.findViewById(R.id.plv_event);
		assertEquals(2, items(lv).getCount());
		assertEquals("Mine 1", text(row(lv, 1), R.id.txt_name));
	}

	@Test
	public void searchesShownEventsThenTheServer() throws Exception {
		a.findViewById(R.id.img_search).performClick();
		StandIn.settle(200);
		EditText edt = (EditText) a.findViewById(R.id.edt_search);
		// Typed text filters the shown events locally, and "run 3" matches only City run 3.
		edt.setText("run 3");
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.plv_search_result)).getRefreshableView();
		assertEquals(1, items(lv).getCount());
		StandIn.answer("searchRunevents", "{\"list\":[]}");
		// The search action asks the server. An empty list gives the 没有相关赛事 (no matching events)
		// toast, while three results fill the list.
		edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.settle(1000);
		assertEquals("没有相关赛事", ShadowToast.getTextOfLatestToast());
		StandIn.answer("searchRunevents", events("Found ", 50, 3));
		edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.settle(1000);
		assertEquals(3, items(lv).getCount());
		// Cancel hides the search container again.
		a.findViewById(R.id.btn_cancel).performClick();
		StandIn.settle(200);
		assertEquals(View.GONE, a.findViewById(R.id.fragment_search_container).getVisibility());
	}
}
