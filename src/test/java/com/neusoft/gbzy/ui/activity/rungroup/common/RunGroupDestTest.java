/*
 * Fills PoiSearch.POIS with two places and searches for a keyword through the keyboard's search
 * action. It then checks that only the matching place is listed, and that clicking it returns the
 * place as a LocationListEntity with RESULT_OK.
 */
package com.neusoft.gbzy.ui.activity.rungroup.common;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.LocationListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a destination from the places found for a keyword. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupDestTest {

	@Test
	public void findsPlacesAndReturnsTheChosenOne() throws Exception {
		// POIS is static, so it is cleared first to keep places added by other tests out of the
		// results.
		PoiSearch.POIS.clear();
		PoiItem gate = new PoiItem(new LatLonPoint(31.2, 121.5), "Park gate", "North road 1");
		gate.setCityName("Bay");
		PoiSearch.POIS.add(gate);
		PoiSearch.POIS.add(new PoiItem(new LatLonPoint(31.3, 121.6), "Harbour", ""));
		RunGroupDestActivity activity = Robolectric.buildActivity(RunGroupDestActivity.class).setup().get();
		EditText search = (EditText) activity.findViewById(R.id.edt_search);
		search.setText("park");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The results appear only after the main looper runs its queued work.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) activity.findViewById(R.id.lv_destination);
		// Only Park gate matches "park"; Harbour is left out.
		assertEquals(1, items(lv).getCount());
		// The address joins the city name and the snippet with no separator, so "Bay" and "North
		// road 1" become "BayNorth road 1".
		assertEquals("BayNorth road 1", text(row(lv, 0), R.id.txt_address));
		lv.performItemClick(row(lv, 0), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		LocationListEntity place = (LocationListEntity) shadowOf(activity).getResultIntent().getSerializableExtra("intent_dest_location");
		assertEquals("Park gate", place.getName());
	}
}
