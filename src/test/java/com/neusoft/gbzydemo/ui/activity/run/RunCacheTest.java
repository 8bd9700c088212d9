/*
 * Exercises the list of runs kept on the device when their upload failed. Each test starts from
 * one kept run built from req, which setUp inserts before it opens the list. Uploading from a row
 * either removes the run from the database and the list or leaves it there on a failed reply. A
 * run kept without its place names is sent with names taken from reverse-geocoding its start and
 * end points.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.db.dao.RouteInfoDao;
import com.neusoft.gbzydemo.entity.request.run.RouteInfoRequest;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunTracks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs kept when their upload failed: listed, and uploaded from the list later.
 */
@RunWith(RobolectricTestRunner.class)
public class RunCacheTest {

	private RunCacheActivity a;
	private ListView list;
	private RouteInfoDao routes;
	private RouteInfoRequest req;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// req carries the run's summary, which is stored as JSON in the RouteInfo. Length 2500
		// shows as "2.50" in the list.
		req = new RouteInfoRequest();
		req.setLength(2500);
		req.setTimespan(750);
		req.setCalorie(150);
		req.setStartTime(1500000000L);
		req.setSlat(31.2);
		req.setSlng(121.4);
		req.setLatitude(31.21);
		req.setLongitude(121.4);
		req.setStartPlace("上海市");
		req.setStopPlace("上海市");
		req.setSplace("南京东路");
		req.setEplace("南京东路");
		routes = AppContext.getDaoSession().getRouteInfoDao();
		// Each test starts with the run already kept and the list open. The last test changes req
		// and calls keepAndList again.
		keepAndList();
	}

	@After
	public void tearDown() {
		// ADDRESSES is static, so it is cleared after each test to keep one test's addresses out
		// of the next.
		GeocodeSearch.ADDRESSES.clear();
	}

	/** Keeps the run of req, unuploaded, and opens the list of kept runs. */
	private void keepAndList() {
		RouteInfo ri = new RouteInfo();
		// The fixed route id 66 together with insertOrReplace makes a second keepAndList replace
		// the first kept run instead of adding another.
		ri.setRouteId("66");
		ri.setUserId(AppContext.getInstance().getUserId_2());
		ri.setRouteInfo(new Gson().toJson(req));
		ri.setRouteExtends("{}");
		ri.setRuninfo("{}".getBytes());
		ri.setRouteLatlng(RunDataExUtil.getRunGpsData(RunTracks.points(26, 30, 1500000000L)));
		ri.setContentEx(new byte[0]);
		ri.setStepByte(RunTracks.steps(1500000000L, 25, 60));
		routes.insertOrReplace(ri);
		a = Robolectric.buildActivity(RunCacheActivity.class).setup().get();
		list = (ListView) a.findViewById(R.id.lv_upload);
	}

	private void upload() throws Exception {
		// The upload button is found on a freshly bound row, not on a laid-out child of the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.txt_upload).performClick();
		StandIn.settle(1500);
	}

	@Test
	public void listsAndUploadsAKeptRun() throws Exception {
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2.50", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_length)).getText().toString());
		upload();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// A successful upload marks the run as uploaded in the database and drops it from the
		// list.
		assertEquals(0, routes.queryAllRouteCountWithNoUpload());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void failedUploadKeepsTheRun() throws Exception {
		// Status 1 marks the upload as failed, and the run stays counted as not uploaded.
		StandIn.answer("insertRunInfor", "{\"status\":1}");
		upload();
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, routes.queryAllRouteCountWithNoUpload());
	}

	@Test
	public void aRunKeptWithoutItsPlacesGoesUpWithTheAddressesOfItsStartAndEnd() throws Exception {
		// One address is given for each of the start and end points, matching the slat/slng and
		// latitude/longitude in req.
		GeocodeSearch.ADDRESSES.add(new RegeocodeAddress(new LatLonPoint(31.2, 121.4), "上海市", "上海市", "黄浦区", null, "上海市黄浦区南京东路"));
		GeocodeSearch.ADDRESSES.add(new RegeocodeAddress(new LatLonPoint(31.21, 121.4), "上海市", "上海市", "黄浦区", null, "上海市黄浦区九江路"));
		// Without any place names, the upload has to look them up from the geocoder.
		req.setStartPlace(null);
		req.setStopPlace(null);
		req.setSplace(null);
		req.setEplace(null);
		keepAndList();
		String sent = StandIn.printed(this::upload);
		// The sent splace drops the leading province and city from the formatted address:
		// "上海市黄浦区南京东路" becomes "黄浦区南京东路".
		assertTrue(sent, sent.contains("\"splace\":\"黄浦区南京东路\""));
		assertTrue(sent, sent.contains("\"eplace\":\"黄浦区九江路\""));
	}
}
