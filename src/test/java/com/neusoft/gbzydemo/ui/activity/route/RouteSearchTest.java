/*
 * Exercises the route search screen three ways. The first is a place search whose keywords are
 * saved and listed again on the next opening. The second filters the routes passed in by name. The
 * third sends a keyword search from the route list after a category is chosen. Place results come
 * from the POIS list, and network replies from StandIn. The last test reads the printed request
 * text to check which tag was sent.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.db.dao.HistorySeachKey;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.ui.fragment.route.RouteDestSearchFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Route search by destination (the searches kept in the database), by name, and over the route list. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

	@Test
	public void destinationSearchKeepsTheKeyAndHandsBackThePlace() throws Exception {
		// start runs before the activity is built so that the keyword the first screen saves can
		// be read back by the second screen.
		StandIn.start();
		PoiItem lake = new PoiItem(new LatLonPoint(30.25, 120.15), "West Lake", "Hubin Road");
		lake.setCityName("杭州市");
		// POIS is static, so it is cleared first to keep only the one place this test expects.
		PoiSearch.POIS.clear();
		PoiSearch.POIS.add(lake);
		RouteSearchActivity a = Robolectric.buildActivity(RouteSearchActivity.class, new Intent()).setup().get();
		EditText edt = (EditText) a.findViewById(R.id.edt_search);
		// Searching with an empty box is refused with a toast and nothing is searched.
		edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		edt.setText("West Lake");
		edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The place search result is handled on the main looper, so it is idled before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) a.findViewById(R.id.lv_locations);
		assertEquals(1, items(lv).getCount());
		lv.performItemClick(null, 0, 0);
		assertEquals(RouteDestSearchFragment.ACTIVITY_RESULT_FOR_DEST_SEARCH, shadowOf(a).getResultCode());
		// The city is handed back without its trailing character: "杭州市" becomes "杭州".
		assertEquals("杭州", ((LocationListEntity) shadowOf(a).getResultIntent().getSerializableExtra("search_key")).getCity());

		RouteSearchActivity again = Robolectric.buildActivity(RouteSearchActivity.class, new Intent()).setup().get();
		ListView history = (ListView) again.findViewById(R.id.lv_locations);
		// A fresh search screen lists the saved keywords. Two items are counted, and the one saved
		// here is at position 1.
		assertEquals(2, items(history).getCount());
		assertEquals("West Lake", ((HistorySeachKey) items(history).getItem(1)).getKey());
	}

	@Test
	public void nameSearchFiltersTheRoutesPassedIn() {
		// Gson turns the two shared route JSONs into the RouteItem list that is passed in through
		// the intent.
		RouteItem[] routes = new Gson().fromJson("[" + RouteListTest.LAKE + "," + RouteListTest.HILL + "]", RouteItem[].class);
		RouteSearchActivity a = Robolectric.buildActivity(RouteSearchActivity.class,
				new Intent().putExtra("arg_local_route", new ArrayList<RouteItem>(Arrays.asList(routes)))).setup().get();
		// Switching to name search and idling the looper lets the screen set up the result list
		// before typing.
		a.findViewById(R.id.rbtn_name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) a.findViewById(R.id.edt_search)).setText("hill");
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.plv_search_result)).getRefreshableView();
		assertEquals(1, items(lv).getCount());
		// "hill" matches only "Hill climb" regardless of case. The list holds the matching route's
		// index in the passed list, 1, not the route itself.
		assertEquals(1, ((Integer) items(lv).getItem(0)).intValue());
		// Position 1 in the refreshable view is the first result here. Clicking it opens the route
		// with HILL's id, 12.
		lv.performItemClick(null, 1, 1);
		assertEquals(12L, shadowOf(a).getNextStartedActivity().getLongExtra("route_lib_id", 0));
	}

	@Test
	public void aKeywordTypedAfterACategoryIsSearchedInAllCategories() throws Exception {
		StandIn.start();
		StandIn.answer("getMyRouteLibList", "{\"status\":0,\"list\":[]}");
		StandIn.answer("searchRouteLib", "{\"status\":0,\"list\":[]}");
		RouteListActivity a = Robolectric.buildActivity(RouteListActivity.class).setup().get();
		a.findViewById(R.id.lin_title_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The road category is chosen first, and the keyword typed afterwards must still be
		// searched without that category.
		a.findViewById(R.id.rbtn_road).performClick();
		((EditText) a.findViewById(R.id.edt_search)).setText("hill");
		String sent = StandIn.printed(() -> {
			a.findViewById(R.id.img_search).performClick();
			StandIn.settle(1000);
		});
		// The printed request for searchRouteLib must carry tag = 0, meaning all categories, and
		// not the road category chosen before typing.
		assertTrue(sent, sent.matches("(?s).*searchRouteLib.*\\btag = 0\\s.*"));
	}
}
