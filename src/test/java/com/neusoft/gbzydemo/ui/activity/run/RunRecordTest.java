/*
 * Drives a RunActivity through whole runs by feeding location fixes into AMapLocationClient at set
 * distances north of a fixed start. The tests then check the run's length, its saving or refusal,
 * the upload and its failure, the save and share screens, the device's run records, the voice
 * prompts and the step service. setUp prepares every test the same way: GPS reported on,
 * preferences set, two reverse-geocode addresses, a created GPSService, a first fix at 0 m, and
 * the run started by clicking txt_start. runAndEnd is the shared scripted run, often wrapped in
 * StandIn.printed so a test can search the returned text for request fields. tearDown empties the
 * static address list and destroys the service so neither carries into the next test.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.google.gson.Gson;
import com.neusoft.deyesdemo.AppStart;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.dev.DevRunRecordActivity;
import com.neusoft.gbzy.ui.activity.dev.DevRunRecordDetailActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteInfoDao;
import com.neusoft.gbzydemo.entity.request.run.RouteExtends;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.service.GPSService;
import com.neusoft.gbzydemo.service.RecordStepService;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoSaveActivity;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * A run fed by fixes: started, paused, resumed and ended; too short to save, saved, uploaded and shown,
 * or kept for a later upload when the server fails; the device's records of it; its voice prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunRecordTest {

	/**
	 * Kept from setUp so tearDown can destroy the service it created.
	 */
	private ServiceController<GPSService> service;
	/**
	 * The run screen under test; aSecondRunCountsItsOwnFirstKilometre replaces it with a second
	 * instance for a second run.
	 */
	private RunActivity a;
	/**
	 * Route table used to count routes not yet uploaded and to read a saved route's extends JSON.
	 */
	private RouteInfoDao routes;

	/** A satellite fix the given metres north of the start. */
	private static void feed(int metres) {
		AMapLocation l = new AMapLocation("gps");
		// 111195 m is one degree of latitude on a sphere of radius 6371 km, so metres / 111195.0
		// turns a distance into degrees; for example feed(60) gives latitude 31.2 + 0.00053959.
		// The longitude stays fixed, so every fix lies on one north-going line and distances
		// between fixes are simple differences.
		l.setLatitude(31.2 + metres / 111195.0);
		l.setLongitude(121.4);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		// setUp calls AMapLocationClient.reset() before any feed, so fixes from one test do not
		// reach the next.
		AMapLocationClient.feed(l);
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppStart.device();
		AMapLocationClient.reset();
		Context app = RuntimeEnvironment.getApplication();
		// Done before the activity is built, so the run screen sees the GPS provider as enabled
		// when it starts.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Both preferences are written before buildActivity at the end of setUp, so the activity
		// reads these values when it is created.
		AppContext.getPreUtils().put("count_down", 0);
		AppContext.getPreAppUtils().put("guide_model_run", 1);
		// the addresses nearest the run's start (15 m away) and end (200 m away)
		GeocodeSearch.ADDRESSES.add(new RegeocodeAddress(new LatLonPoint(31.2 - 15 / 111195.0, 121.4), "上海市", "上海市", "黄浦区", null,
				"上海市黄浦区南京东路"));
		// The end address sits 520 m north, and the run in runAndEnd ends at 320 m, which gives
		// the 200 m noted above.
		GeocodeSearch.ADDRESSES.add(new RegeocodeAddress(new LatLonPoint(31.2 + 520 / 111195.0, 121.4), "上海市", "上海市", "黄浦区", null,
				"上海市黄浦区九江路"));
		routes = AppContext.getDaoSession().getRouteInfoDao();
		// The service is created before the first fix and before the activity, so it exists when
		// fixes start arriving.
		service = Robolectric.buildService(GPSService.class).create();
		// The fix at 0 m arrives before the run is started, so it is the position the run starts
		// from.
		feed(0);
		a = Robolectric.buildActivity(RunActivity.class).setup().get();
		a.findViewById(R.id.txt_start).performClick();
		// Every test then begins with a run already started; settle is called before any assertion
		// so the start click and the first fix are reflected.
		StandIn.settle(200);
	}

	@After
	public void tearDown() {
		GeocodeSearch.ADDRESSES.clear();
		service.destroy();
	}

	/** 60 m run, a pause (whose fix does not count), 10 m more, then the end. */
	private void runAndEnd() throws Exception {
		// Six fixes at 10 to 60 m; the length checked below is 50, not 60, so the run counts from
		// the 10 m fix and the 0 m fix adds nothing.
		for (int m = 10; m <= 60; m += 10) {
			feed(m);
		}
		StandIn.settle(200);
		// Pausing needs the unlock click first.
		a.findViewById(R.id.img_run_unlock).performClick();
		a.findViewById(R.id.img_run_pause).performClick();
		StandIn.settle(200);
		// A fix 240 m further on while paused; the next assertion shows the length stays 50, so
		// paused fixes add no distance.
		feed(300);
		StandIn.settle(200);
		assertEquals(50, a.getLength(), 1);
		// After the resume, fixes at 310 and 320 add only 10 m, to 60; the 300 m gap between the
		// last running fix and the resumed ones is not counted.
		a.findViewById(R.id.img_run_restart).performClick();
		StandIn.settle(200);
		feed(310);
		feed(320);
		StandIn.settle(200);
		assertEquals(60, a.getLength(), 1);
		a.findViewById(R.id.img_run_save).performClick();
		// The longer settle gives the save, the upload and the move to the save screen time to
		// finish before callers check them.
		StandIn.settle(3000);
	}

	/** Whether the step service was started (or stopped) since the last look. */
	private static boolean stepService(boolean stopped) {
		// getNextStartedService and getNextStoppedService remove intents from Robolectric's queue,
		// so each call only sees services started or stopped since the previous look. Intents
		// after a match stay queued for the next call.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Draining stops at the first RecordStepService intent and returns true; an empty queue
		// gives false.
		for (Intent i; (i = stopped ? app.getNextStoppedService() : app.getNextStartedService()) != null;) {
			if (RecordStepService.class.getName().equals(i.getComponent().getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void runIsRecordedSavedAndUploaded() throws Exception {
		// sent is the text StandIn.printed returns while the run is recorded and ended, searched
		// below for fields of the upload.
		String sent = StandIn.printed(this::runAndEnd);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RunInfoSaveActivity.class, shadowOf(next).getIntentClass());
		// Zero routes are left waiting for upload, so the upload went through; compare
		// failedUploadKeepsTheRunForLater, where one stays.
		assertEquals(0, routes.queryAllRouteCountWithNoUpload());
		// no weather was kept, so none goes up
		assertTrue(sent, sent.contains("\"weather\":\"\""));
		// The save screen is opened with the new route's id as the routeId extra, and that id
		// reads the stored route back.
		String ext = routes.queryRouteByRouteId(next.getLongExtra("routeId", 0)).getRouteExtends();
		double mileage = new Gson().fromJson(ext, RouteExtends.class).getRecordMileage();
		// 60 m matches the length checked in runAndEnd: 50 before the pause plus 10 after it.
		assertEquals(60, mileage, 1);
		RunInfoSaveActivity save = Robolectric.buildActivity(RunInfoSaveActivity.class, next).setup().get();
		StandIn.settle(1000);
		// The save screen formats the same stored mileage through RunDataFormatUtil, so the shown
		// text and the stored value cannot drift apart.
		assertEquals(RunDataFormatUtil.getLengthFormate(mileage), ((TextView) save.findViewById(R.id.txt_length)).getText().toString());
		save.findViewById(R.id.txt_share_img).performClick();
		Intent share = shadowOf(save).getNextStartedActivity();
		assertEquals(ShareSaveActivity.class, shadowOf(share).getIntentClass());
		// The share intent carries the run as a serializable ShareIntentEntity whose length is the
		// same 60 m.
		assertEquals(60, ((ShareIntentEntity) share.getSerializableExtra("entity")).getLength(), 1);

		// the device's records of the run: its start, and each point with the run's state then
		DevRunRecordActivity records = Robolectric.buildActivity(DevRunRecordActivity.class).setup().get();
		ListView lv = (ListView) records.findViewById(R.id.lv_record);
		TextView start = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txt_start_time);
		// Only the date prefix is compared, since the run's start time of day is not fixed.
		assertTrue(start.getText().toString().startsWith("开始时间：" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
		lv.performItemClick(null, 0, 0);
		DevRunRecordDetailActivity detail = Robolectric.buildActivity(DevRunRecordDetailActivity.class,
				shadowOf(records).getNextStartedActivity()).setup().get();
		ListView points = (ListView) detail.findViewById(R.id.lv_record_detail);
		StringBuilder states = new StringBuilder();
		for (int i = 0; i < points.getAdapter().getCount(); i++) {
			states.append(((TextView) points.getAdapter().getView(i, null, points).findViewById(R.id.txt_status)).getText()).append(' ');
		}
		// Twelve points in order: one start, six runs, the pause, a start for the resume, two runs
		// and the stop; the trailing space comes from the loop appending one after each state.
		assertEquals("start run run run run run run pause start run run stop ", states.toString());
	}

	@Test
	public void aRunWhereTheMapNamesNoCityIsStillSaved() throws Exception {
		// a municipality: the map names its province and no city
		GeocodeSearch.ADDRESSES.clear();
		// This single entry, at exactly the start, replaces the two from setUp and has null in the
		// city field.
		GeocodeSearch.ADDRESSES.add(new RegeocodeAddress(new LatLonPoint(31.2, 121.4), "上海市", null, "黄浦区", null, "上海市黄浦区南京东路"));
		String sent = StandIn.printed(this::runAndEnd);
		assertEquals(RunInfoSaveActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
		// The sent start place is the address without its leading province text, so a missing city
		// still gives a usable place.
		assertTrue(sent, sent.contains("\"splace\":\"黄浦区南京东路\""));
	}

	@Test
	public void promptsPlayTheirClipsFromTheChosenVoice() throws Exception {
		// Voice type 2 selects the clip folder run_2 used in the pause assertion below.
		AppContext.getPreUtils().put("run_yy_type", 2);
		feed(10);
		// The jump from 10 to 1030 m covers 1020 m, past the first kilometre, which should trigger
		// the kilometre prompt.
		feed(1030);
		// Waits at most 40 settles of 50, 2000 in all, stopping as soon as something has played.
		for (int i = 0; i < 40 && AppStart.played.isEmpty(); i++) {
			StandIn.settle(50);
		}
		// the kilometre's prompt, its clips one after another
		assertEquals(DataSource.toDataSource(new File(RuntimeEnvironment.getApplication().getCacheDir(), "run_voice").getPath()),
				AppStart.played.get(0));
		a.findViewById(R.id.img_run_unlock).performClick();
		a.findViewById(R.id.img_run_pause).performClick();
		// The pause prompt is a single clip from the chosen voice's folder, played second after
		// the kilometre prompt.
		assertEquals(AppStart.clip("point_voice/run_2/pause.mp3"), AppStart.played.get(1));
	}

	@Test
	public void aSecondRunCountsItsOwnFirstKilometre() throws Exception {
		// 10 to 1030 m passes the first kilometre of the first run.
		feed(10);
		feed(1030);
		StandIn.settle(200);
		a.findViewById(R.id.img_run_save).performClick();
		// The negative button of the dialog shown on save ends this first run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StandIn.settle(1000);
		// a route id is the second its run starts in, so the second run starts a second later
		Thread.sleep(1000);
		a = Robolectric.buildActivity(RunActivity.class).setup().get();
		a.findViewById(R.id.txt_start).performClick();
		StandIn.settle(200);
		// The second run also covers 1020 m, 2000 to 3020; the check below expects exactly one
		// first-kilometre analysis for the new route id, read from the route_id preference.
		feed(2000);
		feed(3020);
		StandIn.settle(200);
		String routeId = AppContext.getPreUtils().getString("route_id", "");
		assertEquals(1, AppContext.getDaoSession().getRouteAnalysisDao().queryAnalysis(routeId, 1).size());
	}

	@Test
	public void anAutoPauseOffersTheResume() throws Exception {
		a.findViewById(R.id.img_run_unlock).performClick();
		// The broadcast stands for the service's auto pause; afterwards the screen must show
		// resume and hide pause, as a manual pause does.
		a.sendBroadcast(new Intent("run_status_auto_pause"));
		StandIn.settle(100);
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_run_restart).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.img_run_pause).getVisibility());
	}

	@Test
	public void failedUploadKeepsTheRunForLater() throws Exception {
		// Status 1 from insertRouteInfo makes the upload fail.
		StandIn.answer("insertRouteInfo", "{\"status\":1}");
		runAndEnd();
		assertEquals("网络异常，路线上传失败。请到戈迹中查看未上传的路线记录。", ShadowToast.getTextOfLatestToast());
		// The run stays stored as not uploaded instead of being dropped.
		assertEquals(1, routes.queryAllRouteCountWithNoUpload());
	}

	@Test
	public void tooShortARunIsNotSaved() throws Exception {
		// the run counts steps until it ends
		assertTrue(stepService(false));
		feed(5);
		feed(15);
		StandIn.settle(200);
		// Fixes at 5 and 15 m add only 10 m.
		assertEquals(10, a.getLength(), 1);
		a.findViewById(R.id.img_run_save).performClick();
		assertEquals("此次运动距离太短，无法保存记录，确定结束此次跑步?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Before the dialog is answered nothing is stored for upload.
		assertEquals(0, routes.queryAllRouteCountWithNoUpload());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StandIn.settle(200);
		// Ending the too-short run through the dialog stops the step service.
		assertTrue(stepService(true));
	}
}
