/*
 * Tests the event detail screen and the event filter screen. The detail screen picks a countdown
 * or a web page from the getRuneventInfo reply, by comparing eventStartTime, in seconds, with the
 * current time. The filter screen returns the picked city or month with RESULT_FOR_FILTER, along
 * with display names. Replies must be registered before the activity is built, because the screens
 * request them during setup.
 */
package com.neusoft.gbzydemo.ui.activity.event;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An event opened (countdown or web page), and the event filters by city and by time. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * Registers the detail reply, opens event 3 and settles so the chosen fragment is in
	 * fragment_container.
	 */
	private EventDetailActivity open(String detail) throws Exception {
		StandIn.answer("getRuneventInfo", detail);
		EventDetailActivity a = Robolectric.buildActivity(EventDetailActivity.class,
				new Intent().putExtra(EventDetailActivity.INTENT_EVENT_ID, 3L)).setup().get();
		StandIn.settle(1000);
		return a;
	}

	@Test
	public void comingEventCountsDown() throws Exception {
		// 90061 s is 1 day, 1 hour, 1 minute and 1 second. The extra 30 s keeps the countdown
		// above 1 day 1 hour while the test runs.
		long start = System.currentTimeMillis() / 1000 + 90061 + 30;
		EventDetailActivity a = open("{\"flag\":1,\"eventStartTime\":" + start + ",\"url\":\"http://x/e.html\"}");
		assertEquals("1", text(a.findViewById(R.id.fragment_container), R.id.txt_day));
		assertEquals("1", text(a.findViewById(R.id.fragment_container), R.id.txt_hour));
	}

	@Test
	public void startedEventShowsItsPage() throws Exception {
		// A start time of 1000 s is long past, so the screen shows the event's web page instead of
		// a countdown.
		EventDetailActivity a = open("{\"flag\":1,\"eventStartTime\":1000,\"url\":\"http://x/e.html\"}");
		assertNotNull(a.findViewById(R.id.webv_event_result));
	}

	@Test
	public void filtersByCity() throws Exception {
		StandIn.answer("getEventCityList", "{\"cList\":[{\"cityId\":21,\"cityName\":\"Beijing\"}],\"gList\":[],\"fList\":[]}");
		EventFilterActivity a = Robolectric.buildActivity(EventFilterActivity.class, new Intent().putExtra("filter_type", EventFilterActivity.EVENT_FILTER_LOCATION)).setup().get();
		StandIn.settle(1000);
		ListView parent = (ListView) a.findViewById(R.id.lv_parent);
		ListView child = (ListView) a.findViewById(R.id.lv_child);
		// The parent list has four entries.
		assertEquals(4, parent.getAdapter().getCount());
		parent.performItemClick(null, 1, 1);
		// After picking parent 1, the child list has two entries; its second one is the only city
		// in the reply.
		assertEquals(2, child.getAdapter().getCount());
		child.performItemClick(null, 1, 1);
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(EventFilterActivity.RESULT_FOR_FILTER, shadowOf(a).getResultCode());
		assertEquals(21, result.getIntExtra("filter_city", 0));
		assertEquals("Beijing", result.getStringExtra("filter_city_name"));
		// A city filter comes back with the time name 时间不限 (no time limit).
		assertEquals("时间不限", result.getStringExtra("filter_time_name"));
	}

	@Test
	public void filtersByMonth() {
		EventFilterActivity a = Robolectric.buildActivity(EventFilterActivity.class, new Intent().putExtra("filter_type", EventFilterActivity.EVENT_FILTER_TIME)).setup().get();
		((ListView) a.findViewById(R.id.lv_parent)).performItemClick(null, 1, 1);
		((ListView) a.findViewById(R.id.lv_child)).performItemClick(null, 3, 3);
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(DateUtil.getYear() + "03", result.getStringExtra("filter_index"));
		assertEquals(DateUtil.getYear() + "年3月", result.getStringExtra("filter_time_name"));
	}
}
