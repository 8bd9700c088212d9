/*
 * Exercises the route lists. It starts with the user's own routes, switches to the whole library,
 * applies a filter result handed back from the filter menu, and checks that the menu returns the
 * chosen entry. LAKE and HILL are package-visible, so the search and user-library tests reuse the
 * same two routes.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.sys.route.RouteFilterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The route lists: the user's routes, the library's, its filter menu. */
@RunWith(RobolectricTestRunner.class)
public class RouteListTest {

	/**
	 * tag 2 is shown as "公园", length 5200 as "5.20" and wishCount 2 as "( 2 )". routeLibId 11 is
	 * the id the other route tests pass as route_lib_id.
	 */
	static final String LAKE = "{\"routeLibId\":11,\"routeName\":\"Lake loop\",\"tag\":2,\"length\":5200,\"dist\":1.5,"
			+ "\"splace\":\"North gate\",\"eplace\":\"South gate\",\"starLevel\":4,\"enabelCount\":3,\"wishCount\":2,\"eList\":[]}";
	/**
	 * It has fewer fields than LAKE, with no dist, starLevel or counts. routeLibId 12 is what the
	 * search and pick tests expect back.
	 */
	static final String HILL = "{\"routeLibId\":12,\"routeName\":\"Hill climb\",\"tag\":4,\"length\":8000,\"splace\":\"Foot\",\"eplace\":\"Top\",\"eList\":[]}";

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void listsMyRoutesThenTheLibraryAndFiltersIt() throws Exception {
		// Two different requests: the user's own list replies with one route, and the library by
		// type with both routes.
		StandIn.answer("getMyRouteLibList", "{\"status\":0,\"list\":[" + LAKE + "]}");
		StandIn.answer("getRouteLibListByType", "{\"status\":0,\"list\":[" + LAKE + "," + HILL + "]}");
		RouteListActivity a = Robolectric.buildActivity(RouteListActivity.class).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) a.findViewById(R.id.plv_route);
		// The screen opens on the user's own routes, so only LAKE is listed at first.
		assertEquals(1, items(lv).getCount());
		assertEquals("Lake loop", text(row(lv, 0), R.id.txt_name));
		assertEquals("5.20", text(row(lv, 0), R.id.txt_length));
		assertEquals("公园", text(row(lv, 0), R.id.txt_route_type));

		// Choosing all sends the by-type request. The list view is looked up again after the
		// switch before it is counted.
		a.findViewById(R.id.rbtn_route_all).performClick();
		StandIn.settle(1500);
		lv = (ListView) a.findViewById(R.id.plv_route);
		assertEquals(2, items(lv).getCount());
		assertEquals("( 2 )", text(row(lv, 0), R.id.txt_wanted_count));
		a.findViewById(R.id.rbtn_filter).performClick();
		Intent filter = shadowOf(a).getNextStartedActivity();
		assertEquals(RouteFilterActivity.class.getName(), filter.getComponent().getClassName());

		// The next by-type reply holds only HILL, so the count after the filter shows the list was
		// reloaded, not filtered locally.
		StandIn.answer("getRouteLibListByType", "{\"status\":0,\"list\":[" + HILL + "]}");
		RouteFilterEntity own = new RouteFilterEntity();
		own.setId("8");
		own.setName("个人");
		// The result is delivered straight to the activity through its shadow, standing in for the
		// filter screen finishing. SHOW_FILTER says which kind of choice the intent carries.
		shadowOf(a).receiveResult(filter, 0, new Intent().putExtra("intent_show_type", RouteFilterActivity.SHOW_FILTER).putExtra("intent_filter_result", own));
		StandIn.settle(1500);
		assertEquals(1, items(lv).getCount());
		assertEquals("Hill climb", text(row(lv, 0), R.id.txt_name));
		// The chosen filter's name replaces the label of the filter button.
		assertEquals("个人", text(a.findViewById(R.id.lin_invis), R.id.rbtn_filter));
	}

	@Test
	public void filterMenuHandsBackTheChoice() {
		RouteFilterActivity a = Robolectric.buildActivity(RouteFilterActivity.class,
				new Intent().putExtra("intent_show_type", RouteFilterActivity.SHOW_ORDER).putExtra("order", "1")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_route_filter);
		// Order mode offers eight entries. Item 4's description is checked by its text.
		assertEquals(8, lv.getAdapter().getCount());
		assertEquals("空气好/环境整洁", text(lv.getAdapter().getView(4, null, lv), R.id.txt_filter_item_desc));
		// Position 2 hands back the entry with id "3", together with the show type it was opened
		// with, and the menu finishes.
		lv.performItemClick(null, 2, 2);
		RouteFilterEntity chosen = (RouteFilterEntity) shadowOf(a).getResultIntent().getSerializableExtra("intent_filter_result");
		assertEquals("3", chosen.getId());
		assertEquals(RouteFilterActivity.SHOW_ORDER, shadowOf(a).getResultIntent().getIntExtra("intent_show_type", -1));
		assertEquals(true, a.isFinishing());
	}
}
