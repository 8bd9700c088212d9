/*
 * Opens RunInfoShowActivity for route 99 after preparing every server answer it asks for: run
 * detail, route info, an album list given per test, and track, step and extended-coordinate data
 * written as files. open() does this preparation in order and settles before returning, so tests
 * only read the views. One test checks the figures and the per-kilometre and other split lists;
 * the other opens a photo of a run whose user id equals the current user's, deletes it, and passes
 * the photo screen's result back so the count falls.
 */
package com.neusoft.gbzydemo.ui.activity.run.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.gridview.horizontal.NeuHGridView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.ui.activity.run.RunInfoAlbumDetailActivity;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunTracks;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A run's details from the server: its figures, its per-kilometre splits and its photos.
 */
@RunWith(RobolectricTestRunner.class)
public class RunInfoShowTest {

	/**
	 * Run start in seconds, shared by the entity and the generated track and steps so they
	 * describe the same run.
	 */
	private static final long START = 1500000000L;

	private static String text(RunInfoShowActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * userId is passed to the screen as the run's owner; albumJson is the answer to getAlbumList,
	 * so each test picks its photos.
	 */
	private RunInfoShowActivity open(long userId, String albumJson) throws Exception {
		// start() is called here rather than in a @Before method, so each test gets its data
		// directory from open().
		File data = StandIn.start();
		StandIn.answer("getRunDetail", "{\"status\":0,\"nickName\":\"Ann\",\"length\":2500,\"times\":750,\"calorie\":150,"
				+ "\"startTime\":1500000000,\"stopTime\":1500000800,\"recordMileage\":2500,\"recordTimespan\":750,\"stepCount\":3000}");
		StandIn.answer("getRouteInfo", "{\"status\":0,\"length\":2500,\"recordMileage\":2500,\"version\":3,\"startTime\":1500000000,"
				+ "\"startPlace\":\"上海\",\"slat\":31.2,\"slng\":121.4,\"mapVisible\":1,\"valid\":0}");
		StandIn.answer("getAlbumList", albumJson);
		List<RunLocation> track = RunTracks.points(26, 30, START);
		// The same track is written both as GPS data and as extended data, so the two answers
		// agree.
		Files.write(new File(data, "getRouteContent.json").toPath(), RunDataExUtil.getRunGpsData(track));
		Files.write(new File(data, "getSteps.json").toPath(), RunTracks.steps(START, 25, 60));
		Files.write(new File(data, "getRunExtendCoordinate.json").toPath(), RunDataExUtil.getRunGpsDataEx(track));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RunInfoShowActivity.class).putExtra("routeId", 99L)
				.putExtra("userId", userId).putExtra("entity", RunUIUtil.initEntity(0, "Ann", 2500, 750, START, "99", "上海"));
		RunInfoShowActivity a = Robolectric.buildActivity(RunInfoShowActivity.class, in).setup().get();
		// The long settle lets every request above be answered before the views are read.
		StandIn.settle(4000);
		return a;
	}

	@Test
	public void showsTheRunAndItsSplits() throws Exception {
		RunInfoShowActivity a = open(8, "{\"status\":0,\"size\":0,\"eventImgList\":[]}");
		// 2500 m and 750 s give 2.50 km, 00:12:30 and a pace of 300 s per km, shown as 5′00″.
		assertEquals("2.50", text(a, R.id.txt_length));
		assertEquals("00:12:30", text(a, R.id.txt_run_time));
		assertEquals("5′00″", text(a, R.id.txt_run_pace));
		assertEquals(3, ((ListView) a.findViewById(R.id.lin_perkm)).getAdapter().getCount());
		assertEquals(3, ((ListView) a.findViewById(R.id.lin_perhm)).getAdapter().getCount());
	}

	@Test
	public void ownRunsPhotoOpensAndIsDeleted() throws Exception {
		// The current user is set to 8, the same as the userId passed in open, so the run counts
		// as the user's own.
		AppContext.getInstance().setUserId_2(8);
		RunInfoShowActivity a = open(8, "{\"status\":0,\"size\":2,\"eventImgList\":[{\"id\":11,\"filename\":\"a.jpg\"},"
				+ "{\"id\":12,\"filename\":\"b.jpg\"}]}");
		assertEquals("图片(2)", text(a, R.id.txt_img_count));
		((NeuHGridView) a.findViewById(R.id.gv_img)).performItemClick(null, 1, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		RunInfoAlbumDetailActivity d = Robolectric.buildActivity(RunInfoAlbumDetailActivity.class, open).setup().get();
		// The title shows the photo's place among the run's two photos.
		assertEquals("1/2", ((TextView) d.findViewById(R.id.txt_title_name)).getText().toString());
		d.findViewById(R.id.img_action).performClick();
		StandIn.settle(1000);
		assertEquals("图片删除成功", ShadowToast.getTextOfLatestToast());
		d.onBackPressed();
		// The photo screen's result is handed back to the run screen, which then counts one photo
		// instead of two.
		shadowOf(a).receiveResult(open, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertEquals("图片(1)", text(a, R.id.txt_img_count));
	}
}
