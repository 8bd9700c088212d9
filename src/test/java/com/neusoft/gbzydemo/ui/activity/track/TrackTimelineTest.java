/*
 * Builds TrackActivity on canned timeline pages and checks the header, the post rows, paging, the
 * type filter and the entries that open other screens. The static post and page helpers build the
 * mainTraceDisplay bodies, and TrackCreateTest reuses page. setUp also answers getCommentsMessage
 * with a count of 2, which drives the messages entry in the header. In the list, position 0 is the
 * pull row, 1 is the header, and posts start at 2.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;
import com.neusoft.gbzydemo.ui.adapter.track.TrackAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friends' timeline: the first page with its header, load more, filter by type, its entries. */
@RunWith(RobolectricTestRunner.class)
public class TrackTimelineTest {

	/**
	 * Every post has the same author, time and position and an empty siteName, so in these tests
	 * the place line shows coordinates.
	 */
	static String post(long id, int type, String content) {
		return "{\"traceId\":" + id + ",\"userId\":2,\"nickName\":\"Ann\",\"traceType\":" + type
				+ ",\"content\":\"" + content + "\",\"time\":1500033600,\"lat\":30.5,\"lon\":120.25,\"siteName\":\"\",\"sportsType\":\"\",\"mList\":[],\"cList\":[],\"pList\":[]}";
	}

	/**
	 * Posts get ids from from to from+count-1, each with content "Post n", so page(11, 3, 1) gives
	 * posts 11, 12 and 13 of type 1, and a count of 0 gives an empty traceList. Every page reports
	 * the user Me with mileage 12345.
	 */
	static String page(int from, int count, int type) {
		StringBuilder sb = new StringBuilder("{\"status\":0,\"nickName\":\"Me\",\"userId\":1,\"mileage\":12345,\"traceList\":[");
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "" : ",").append(post(from + i, type, "Post " + (from + i)));
		}
		return sb.append("]}").toString();
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getInstance().getPreAppUtils().put("guide_model_track", 1);
		StandIn.answer("getCommentsMessage", "{\"status\":0,\"count\":2,\"userId\":2,\"imgVersion\":0}");
	}

	private TrackActivity open() throws Exception {
		TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
		StandIn.settle(1500);
		return activity;
	}

	private static ListView list(TrackActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.plv_track)).getRefreshableView();
	}

	/** The list header (below the pull row): the user, the distance and the messages entry. */
	private static View header(TrackActivity activity) {
		return list(activity).getAdapter().getView(1, null, list(activity));
	}

	/**
	 * Posts are counted on the wrapped TrackAdapter, which leaves out the pull and header rows.
	 */
	private static TrackAdapter adapter(ListView list) {
		return (TrackAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void showsThePostsAndLoadsMore() throws Exception {
		StandIn.answer("mainTraceDisplay", page(1, 10, 1));
		TrackActivity activity = open();
		View header = header(activity);
		assertEquals("Me", ((TextView) header.findViewById(R.id.txt_name)).getText().toString());
		// A mileage of 12345 is shown as 12.35, that is 12.345 km rounded to two decimals.
		assertEquals("12.35", ((TextView) header.findViewById(R.id.txt_length)).getText().toString());
		assertEquals("2条新消息", ((TextView) header.findViewById(R.id.txt_msg_count)).getText().toString());

		PullToRefreshListView plv = (PullToRefreshListView) activity.findViewById(R.id.plv_track);
		ListView list = plv.getRefreshableView();
		assertEquals(10, adapter(list).getCount());
		View row = adapter(list).getView(0, null, list);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("2017-07-14", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
		// Latitude 30.5 and longitude 120.25 become 30°30′0″N and 120°15′0″E, since 0.5° is 30
		// minutes and 0.25° is 15 minutes.
		assertEquals("30°30′0″N 120°15′0″E", ((TextView) row.findViewById(R.id.txt_coordinate)).getText().toString());

		// scrolled to the end: the next page is asked for from the 10th post on
		StandIn.answer("mainTraceDisplay", page(11, 3, 1));
		// A scroll whose visible count equals the total count marks the end of the list, and the
		// idle state that follows asks for the next page.
		plv.onScroll(list, 0, list.getCount(), list.getCount());
		plv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.settle(1500);
		assertEquals(13, adapter(list).getCount());
		// After a page of only 3 posts, load-more is switched off.
		assertFalse(plv.isLoadMoreEnable());
	}

	@Test
	public void typeIconFiltersTheList() throws Exception {
		StandIn.answer("mainTraceDisplay", page(1, 10, 4));
		TrackActivity activity = open();
		ListView list = list(activity);

		StandIn.answer("mainTraceDisplay", page(30, 10, 4));
		adapter(list).getView(0, null, list).findViewById(R.id.img_track_type).performClick();
		StandIn.settle(1500);
		// The filtered page replaces the list rather than adding to it: 10 rows, with post 30 now
		// first.
		assertEquals(10, adapter(list).getCount());
		assertEquals(30L, adapter(list).getItem(0).getTraceId());
		// a voice post's place
		assertEquals("30°30′0″N 120°15′0″E", ((TextView) adapter(list).getView(0, null, list)
				.findViewById(R.id.txt_coordinate)).getText().toString());

		// a next page of the filter that is not JSON leaves the list as it was
		StandIn.answer("mainTraceDisplay", "not json");
		PullToRefreshListView plv = (PullToRefreshListView) activity.findViewById(R.id.plv_track);
		plv.onScroll(list, 0, list.getCount(), list.getCount());
		plv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.settle(1500);
		// The unparsable page leaves the 10 filtered rows in place.
		assertEquals(10, adapter(list).getCount());
	}

	@Test
	public void opensMessagesAndSettings() throws Exception {
		StandIn.answer("mainTraceDisplay", page(1, 1, 1));
		TrackActivity activity = open();
		View msg = header(activity).findViewById(R.id.lin_msg);
		assertEquals(View.VISIBLE, msg.getVisibility());
		msg.performClick();
		assertEquals(TrackMsgActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
		// Opening the messages hides the entry.
		assertEquals(View.GONE, msg.getVisibility());
		activity.findViewById(R.id.img_action).performClick();
		assertEquals(TrackSettingsActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
	}

	@Test
	public void tappingARunOpensIt() throws Exception {
		StandIn.answer("mainTraceDisplay", page(1, 1, 8));
		TrackActivity activity = open();
		// below the pull row and the header
		list(activity).performItemClick(null, 2, 0);
		// The single type-8 post, clicked at list position 2, opens RunInfoShowActivity.
		assertEquals(RunInfoShowActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
	}
}
