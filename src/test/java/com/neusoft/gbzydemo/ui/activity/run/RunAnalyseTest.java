/*
 * Stores one backed-up run in the database with a generated track and steps, then opens its
 * analysis with averages passed in. It checks the run's time and length and the chart pages for
 * rate, step and pace. The activity reads the run by routeId 77, so the stored RouteInfo and the
 * intent must share that id.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.app.ui.widget.viewpager.FragmentViewPageAdapter;
import com.neusoft.app.ui.widget.viewpager.NeuViewPager;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunTracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analysis of a saved run: steps a minute, cadence and pace per stretch.
 */
@RunWith(RobolectricTestRunner.class)
public class RunAnalyseTest {

	/**
	 * Reads a label from a chart page's own view, not from the activity, because each page is a
	 * fragment view.
	 */
	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void chartsTheSavedRun() throws Exception {
		StandIn.start();
		RouteInfo ri = new RouteInfo();
		ri.setRouteId("77");
		ri.setUserId(AppContext.getInstance().getUserId_2());
		ri.setIsBackUp(1);
		// The track and steps come from RunTracks. The 750 time and 2500 length asserted below are
		// derived from this data.
		ri.setRouteLatlng(RunDataExUtil.getRunGpsData(RunTracks.points(26, 30, 1500000000L)));
		ri.setStepByte(RunTracks.steps(1500000000L, 25, 60));
		AppContext.getDaoSession().getRouteInfoDao().insert(ri);
		// index 2 and the three averages are passed in as display strings. averageps is already
		// formatted as pace.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RunAnalyseActivity.class).putExtra("type", 0)
				.putExtra("routeId", 77L).putExtra("index", 2).putExtra("averageps", "5′00″").putExtra("averagebf", "120")
				.putExtra("averagebp", "120");
		RunAnalyseActivity a = Robolectric.buildActivity(RunAnalyseActivity.class, in).setup().get();
		StandIn.settle(500);
		assertEquals(750, a.getCostTime());
		// The length is compared within 1 to allow for rounding in the distance summed from the
		// points.
		assertEquals(2500, a.getRouteLength(), 1);
		FragmentViewPageAdapter pages = (FragmentViewPageAdapter) ((NeuViewPager) a.findViewById(R.id.analyse_vp)).getAdapter();
		View rate = pages.getItem(0).getView();
		// Page 0's maximum and page 1's minimum both read "120.0", matching the averages of 120
		// passed in.
		assertEquals("120.0", text(rate, R.id.max_txt));
		View step = pages.getItem(1).getView();
		assertEquals("120.0", text(step, R.id.min_txt));
		View pace = pages.getItem(2).getView();
		// The pace page shows the same value as both maximum and minimum, equal to the averageps
		// passed in.
		assertEquals("5′00″", text(pace, R.id.max_txt));
		assertEquals("5′00″", text(pace, R.id.min_txt));
	}
}
