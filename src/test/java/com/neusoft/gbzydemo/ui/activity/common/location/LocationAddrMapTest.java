/*
 * Checks that the location map shows a place passed in by the caller. The latitude, longitude,
 * address and name go in as intent extras. After the map settles, the test reads the marker whose
 * info window is open, and that window's title and address fields.
 */
package com.neusoft.gbzydemo.ui.activity.common.location;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A place handed over by its caller, shown on the map with its window open. */
@RunWith(RobolectricTestRunner.class)
public class LocationAddrMapTest {

	@Test
	public void showsThePlaceWithItsWindow() throws Exception {
		Intent intent = new Intent().putExtra(LocationAddrMapActivity.INTENT_KEY_LOCATION_ADDR_LAT, 30.25)
				.putExtra(LocationAddrMapActivity.INTENT_KEY_LOCATION_ADDR_LNG, 120.16)
				.putExtra(LocationAddrMapActivity.INTENT_KEY_LOCATION_ADDR, "West Lake 1")
				.putExtra(LocationAddrMapActivity.INTENT_KEY_LOCATION_NAME, "Lake run");
		LocationAddrMapActivity activity = Robolectric.buildActivity(LocationAddrMapActivity.class, intent).setup().get();
		// Gives the map time to add its marker and open the window before they are read.
		StandIn.settle(200);
		AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		// The open window belongs to a marker at the passed latitude, which is compared within
		// 1e-9 degrees.
		assertEquals(30.25, map.getShownInfoWindowMarker().getPosition().latitude, 1e-9);
		View window = map.getShownInfoWindow();
		assertEquals("Lake run", ((TextView) window.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("West Lake 1", ((TextView) window.findViewById(R.id.txt_addr)).getText().toString());
	}
}
