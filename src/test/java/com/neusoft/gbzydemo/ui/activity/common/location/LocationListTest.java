/*
 * Tests picking a place near the current fix from a list, or a point on the map. setUp loads two
 * POIs into the POI search and opens the screen. It then feeds a fix at 31.23, 121.47 and settles,
 * so the nearby search has run before any test reads the list. The choice goes back with
 * LOCATION_RESULT_CODE and a LocationListEntity extra. Picking the no-location row sends no
 * entity.
 */
package com.neusoft.gbzydemo.ui.activity.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiSearch;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.entity.LocationListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a place near the fix from the list, or a point on the map, for the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class LocationListTest {

	private LocationListActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AMapLocationClient.reset();
		// Clears POIs left by other tests before adding this test's two.
		PoiSearch.POIS.clear();
		// This POI is about 0.1 km from the fix, well inside the 5 km the list keeps.
		PoiItem park = new PoiItem(new LatLonPoint(31.231, 121.471), "People's Park", "Nanjing Road 231");
		park.setCityName("上海市");
		park.setCityCode("021");
		// This POI is roughly 80 km from the fix, so the 5 km cut leaves it out.
		PoiItem far = new PoiItem(new LatLonPoint(31.9, 121.9), "Far Farm", "");
		far.setCityCode("021");
		PoiSearch.POIS.add(park);
		PoiSearch.POIS.add(far);
		activity = Robolectric.buildActivity(LocationListActivity.class).setup().get();
		AMapLocation fix = new AMapLocation("network");
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		fix.setCityCode("021");
		AMapLocationClient.feed(fix);
		StandIn.settle(300);
	}

	/**
	 * The place rows live in the pull-to-refresh list's inner ListView, where position 0 is the
	 * pull header.
	 */
	private ListView list() {
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_location)).getRefreshableView();
	}

	@Test
	public void nearbyPlaceGoesBack() {
		ListView lv = list();
		// the "no location" row, then the one place within 5 km
		assertEquals(2, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		TextView addr = (TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.txt_addr);
		// The row shows the city name followed by the POI's address.
		assertEquals("上海市Nanjing Road 231", addr.getText().toString());
		lv.performItemClick(null, 2, 0); // list position 0 is the pull header's row
		assertEquals(LocationListActivity.LOCATION_RESULT_CODE, shadowOf(activity).getResultCode());
		LocationListEntity place = (LocationListEntity) shadowOf(activity).getResultIntent()
				.getSerializableExtra(LocationListActivity.LOCATION_RESULI_DATA_KEY);
		assertEquals("People's Park", place.getName());
		// The returned city drops the trailing 市 from 上海市.
		assertEquals("上海", place.getCity());
	}

	@Test
	public void noLocationRowSendsNoPlace() {
		// Position 1 is the no-location row, just after the pull header.
		list().performItemClick(null, 1, 0);
		assertEquals(LocationListActivity.LOCATION_RESULT_CODE, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent().getSerializableExtra(LocationListActivity.LOCATION_RESULI_DATA_KEY));
	}

	@Test
	public void pointOnTheMapGetsItsAddressAndGoesBack() throws Exception {
		// Replaces any stored reverse-geocode answers with one address at 31.26, 121.5.
		GeocodeSearch.ADDRESSES.clear();
		GeocodeSearch.ADDRESSES.add(new RegeocodeAddress(new LatLonPoint(31.26, 121.5), "上海市", "上海市", "黄浦区",
				new StreetNumber("Fuzhou Road", "8"), ""));
		// The title's right button switches to the map, which marks the fix.
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(200); // the map loads, marking the fix
		AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		// the fix, 4.4 km from the one stored address, has no address
		assertEquals("", ((TextView) activity.findViewById(R.id.txt_location_name)).getText().toString());
		// a tap 14 m from it gets it, though the map asks within 10 m
		map.click(new LatLng(31.26 - 14 / 111195.0, 121.5));
		StandIn.settle(300);
		// The label joins the district, street, number and 号.
		assertEquals("黄浦区Fuzhou Road8号", ((TextView) activity.findViewById(R.id.txt_location_name)).getText().toString());
		// The newest marker is the tapped point, and clicking it returns that place.
		map.clickMarker(map.getMarkers().get(map.getMarkers().size() - 1));
		LocationListEntity place = (LocationListEntity) shadowOf(activity).getResultIntent()
				.getSerializableExtra(LocationListActivity.LOCATION_RESULI_DATA_KEY);
		// The returned address puts the city, without 市, in front of the label.
		assertEquals("上海黄浦区Fuzhou Road8号", place.getAddress());
		assertEquals(31.26 - 14 / 111195.0, place.getLat(), 1e-9);
	}
}
