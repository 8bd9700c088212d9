/*
 * Opens the user's routes the way a map screen does, with no route selected, checks that both
 * routes are listed, and checks that picking one starts the location screen and hands the picked
 * id back when the screen is left.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.home.HomeLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's routes opened from a map: picking one hands it back to the map's screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteUserLibTest {

	@Test
	public void pickingARouteHandsItBack() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// Clearing the selected route in AppContext makes the list start with nothing chosen.
		AppContext.getInstance().setmRouteLibIdSelected(0);
		StandIn.answer("getMyRouteLibList", "{\"status\":0,\"list\":[" + RouteListTest.LAKE + "," + RouteListTest.HILL + "]}");
		RouteLocationUserLibActivity a = Robolectric.buildActivity(RouteLocationUserLibActivity.class,
				new Intent().putExtra("route_lib_id", 0L)).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) a.findViewById(R.id.plv_route);
		assertEquals(2, items(lv).getCount());
		// Row 1 is HILL, so its start button must lead to the id 12 being returned.
		row(lv, 1).findViewById(R.id.lin_start_route).performClick();
		assertEquals(HomeLocationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.btn_title_back).performClick();
		// Leaving through the title back button still returns the picked route's id, 12, in the
		// result intent.
		assertEquals(12L, shadowOf(a).getResultIntent().getLongExtra("routeLibId", 0));
	}
}
