package com.neusoft.gbzydemo.ui.activity.run.info;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunTracks;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A run's details from the server: its figures and its per-kilometre splits.
 */
@RunWith(RobolectricTestRunner.class)
public class RunInfoShowTest {

	private static final long START = 1500000000L;

	private static String text(RunInfoShowActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheRunAndItsSplits() throws Exception {
		File data = StandIn.start();
		StandIn.answer("getRunDetail", "{\"status\":0,\"nickName\":\"Ann\",\"length\":2500,\"times\":750,\"calorie\":150,"
				+ "\"startTime\":1500000000,\"stopTime\":1500000800,\"recordMileage\":2500,\"recordTimespan\":750,\"stepCount\":3000}");
		StandIn.answer("getRouteInfo", "{\"status\":0,\"length\":2500,\"recordMileage\":2500,\"version\":3,\"startTime\":1500000000,"
				+ "\"startPlace\":\"上海\",\"slat\":31.2,\"slng\":121.4,\"mapVisible\":1,\"valid\":0}");
		StandIn.answer("getAlbumList", "{\"status\":0,\"size\":0,\"eventImgList\":[]}");
		List<RunLocation> track = RunTracks.points(26, 30, START);
		Files.write(new File(data, "getRouteContent.json").toPath(), RunDataExUtil.getRunGpsData(track));
		Files.write(new File(data, "getSteps.json").toPath(), RunTracks.steps(START, 25, 60));
		Files.write(new File(data, "getRunExtendCoordinate.json").toPath(), RunDataExUtil.getRunGpsDataEx(track));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RunInfoShowActivity.class).putExtra("routeId", 99L)
				.putExtra("userId", 8L).putExtra("entity", RunUIUtil.initEntity(0, "Ann", 2500, 750, START, "99", "上海"));
		RunInfoShowActivity a = Robolectric.buildActivity(RunInfoShowActivity.class, in).setup().get();
		StandIn.settle(4000);
		assertEquals("2.50", text(a, R.id.txt_length));
		assertEquals("00:12:30", text(a, R.id.txt_run_time));
		assertEquals("5′00″", text(a, R.id.txt_run_pace));
		assertEquals(3, ((ListView) a.findViewById(R.id.lin_perkm)).getAdapter().getCount());
		assertEquals(3, ((ListView) a.findViewById(R.id.lin_perhm)).getAdapter().getCount());
	}
}
