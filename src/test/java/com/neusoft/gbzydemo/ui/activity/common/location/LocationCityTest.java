/*
 * Tests the city picker screens. The list sorted by letter comes from a getActCityList reply
 * holding 19 domestic cities and one abroad city. setUp resets the location client and registers
 * that reply before any test opens a screen. Each test opens a screen through open, which stores
 * it in the activity field for the assertions. Picked cities come back as the result intent's name
 * and code extras. The settings variant shows the city lists it ships with instead of the
 * server's.
 */
package com.neusoft.gbzydemo.ui.activity.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.neusoft.app.ui.listview.stickylist.StickyListView;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.entity.SortModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a city: from the letter-sorted list, by search, the located one, and from the settings list. */
@RunWith(RobolectricTestRunner.class)
public class LocationCityTest {

	/**
	 * Cities in server order; the cityCode for each is its index plus 1, so 上海 is code 1 and 南京 is
	 * code 13.
	 */
	private static final String[] CITIES = { "上海", "北京", "长春", "成都", "大连", "福州", "广州", "杭州", "合肥", "济南",
			"昆明", "兰州", "南京", "青岛", "深圳", "天津", "武汉", "西安", "郑州" };

	private LocationCityActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Clears location fixes fed by an earlier test, so the located city starts empty.
		AMapLocationClient.reset();
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < CITIES.length; i++) {
			list.append(i == 0 ? "" : ",").append("{\"cityCode\":").append(i + 1).append(",\"cityName\":\"").append(CITIES[i]).append("\"}");
		}
		StandIn.answer("getActCityList", "{\"status\":0,\"chinaCitySize\":" + CITIES.length + ",\"chinaCityList\":[" + list
				+ "],\"abroadCitySize\":1,\"abroadCityList\":[{\"cityCode\":90,\"cityName\":\"东京\"}]}");
	}

	/**
	 * Builds and sets up the given screen, then settles long enough for the city list reply to be
	 * shown.
	 */
	private void open(Class<? extends LocationCityActivity> screen) throws Exception {
		activity = Robolectric.buildActivity(screen).setup().get();
		StandIn.settle(800);
	}

	/**
	 * Reads the name of the SortModel at a list position; positions include any header rows.
	 */
	private static String name(ListView lv, int position) {
		return ((SortModel) lv.getItemAtPosition(position)).getName();
	}

	@Test
	public void letterBarJumpsToItsSectionAndTheTappedCityGoesBack() throws Exception {
		open(LocationCityActivity.class);
		StickyListView lv = (StickyListView) activity.findViewById(R.id.sticky_listview);
		assertEquals(CITIES.length, lv.getCount());
		// Sorting is by pinyin letter, not server order, so 北京 (B) and 长春 (C) come first.
		assertEquals("北京", name(lv, 0));
		assertEquals("长春", name(lv, 1));
		View bar = activity.findViewById(R.id.letter_view);
		// The bar has 27 equal slots: slot 0 is the hot key and A to Z are 1 to 26. A y of 19.5
		// slots is the middle of the S key, which jumps to 上海.
		float slot = bar.getHeight() / 27f; // keys: the hot key, then A to Z
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, slot * 19.5f, 0));
		StandIn.settle(200);
		int first = lv.getFirstVisiblePosition();
		assertEquals("上海", name(lv, first));
		// The first visible child is the tapped row. The screen finishes with RESULT_OK and the
		// picked city's name and code.
		lv.performItemClick(lv.getChildAt(0), first, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("上海", result.getStringExtra(LocationCityActivity.INTENT_RESULT_CITY_NAME));
		assertEquals(1, result.getIntExtra(LocationCityActivity.INTENT_RESULT_CITY_CODE, -1));
	}

	@Test
	public void searchMatchesNamesAndLetters() throws Exception {
		open(LocationCityActivity.class);
		activity.findViewById(R.id.linear_search).performClick();
		StandIn.settle(200);
		EditText edit = (EditText) activity.findViewById(R.id.fg_search_edit);
		// Search results appear in the pull-to-refresh list's inner view, so header and footer
		// rows are subtracted when counting.
		ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.refesh_listview)).getRefreshableView();
		// A single letter matches cities by their letters; two cities match "s".
		edit.setText("s");
		assertEquals(2, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		// A character matches city names, and two cities contain 京.
		edit.setText("京");
		assertEquals("北京", name(lv, 1)); // list position 0 is the pull header's row
		assertEquals("南京", name(lv, 2));
		lv.performItemClick(null, 2, 0);
		// Reads the result with raw key strings; they must stay equal to the activity's
		// INTENT_RESULT constants.
		assertEquals("南京", shadowOf(activity).getResultIntent().getStringExtra("location_city_name"));
		assertEquals(13, shadowOf(activity).getResultIntent().getIntExtra("location_city_code", -1));
	}

	@Test
	public void locatedCityIsPickedOnlyOnceAFixArrives() throws Exception {
		open(LocationCityActivity.class);
		TextView located = (TextView) activity.findViewById(R.id.location_city_txt);
		// Before any fix arrives, tapping the located city leaves the screen open.
		located.performClick();
		assertFalse(activity.isFinishing());
		AMapLocation fix = new AMapLocation("network");
		fix.setCity("杭州市");
		AMapLocationClient.feed(fix);
		StandIn.settle(200);
		// The fix city 杭州市 is shown without its trailing 市, and tapping it now returns that name.
		assertEquals("杭州", located.getText().toString());
		located.performClick();
		assertEquals("杭州", shadowOf(activity).getResultIntent().getStringExtra(LocationCityActivity.INTENT_RESULT_CITY_NAME));
	}

	@Test
	public void settingsListsTheShippedCitiesOfEachTab() throws Exception {
		open(SettingsLocationCityActivity.class);
		// The settings screen hides the search bar and lists its shipped cities, starting with 澳门.
		assertEquals(View.GONE, activity.findViewById(R.id.linear_search).getVisibility());
		ListView lv = (ListView) activity.findViewById(R.id.sticky_listview);
		assertEquals("澳门", name(lv, 0));
		activity.findViewById(R.id.rbtn_overseas).performClick();
		StandIn.settle(200);
		ListView abroad = null;
		// Only the overseas tab's fragment is visible after the click, so the visible fragment's
		// list is the abroad one.
		for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				abroad = (ListView) f.getView().findViewById(R.id.sticky_listview);
			}
		}
		assertEquals(17, abroad.getCount());
		assertEquals("巴黎", name(abroad, 0));
	}
}
