/*
 * Exercises a route once it is opened: the detail list with its information row and runners'
 * traces, the map drawn from the route content, the album's failure path, the map detail with its
 * marks, and the list of who ran the route. setUp writes the route content as a binary file and
 * answers the marks request, and each test adds the replies for the screens it opens. The tests
 * use the shared items, row and text helpers for list views.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumTest;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A route opened: its details, map, marks, album, comments, and who ran it. */
@RunWith(RobolectricTestRunner.class)
public class RouteDetailTest {

	@Before
	public void setUp() throws Exception {
		// StandIn.start returns the folder where reply files are read from. The route content is
		// written there as a file and not passed as a string, because it is binary.
		File data = StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// Each point is two doubles and one int, 8 + 8 + 4 = 20 bytes, and three points fill the
		// 60 bytes exactly. A fourth point would overflow the buffer.
		ByteBuffer line = ByteBuffer.allocate(60);
		for (int i = 0; i < 3; i++) {
			// Latitudes 30.250, 30.251 and 30.252 at a fixed longitude give one polyline of three
			// points. The int is the point's index.
			line.putDouble(30.25 + i * 0.001).putDouble(120.15).putInt(i);
		}
		Files.write(new File(data, "getRouteLibContent.json").toPath(), line.array());
		// A single mark. The map detail test counts it as the third marker, after the start and
		// the end.
		StandIn.answer("getRouteLibMarks", "{\"status\":0,\"list\":[{\"markType\":1,\"markName\":\"Water\",\"coordinatesType\":2,\"lat\":30.251,\"lon\":120.15}]}");
	}

	@Test
	public void showsTheRouteAndOpensItsParts() throws Exception {
		// length 5200 shows as "5.20", runCount 3 as "3人跑过", wishCount 2 as "(2)" and smLevel 9 as
		// "9.0" under the secret index. fUserId 7 is the id handed to the map detail screen.
		StandIn.answer("getDetailRouteLib", "{\"routeLibId\":11,\"routeName\":\"Lake loop\",\"length\":5200,\"tag\":2,\"starLevel\":4,"
				+ "\"runCount\":3,\"wishCount\":2,\"fUserId\":7,\"mRLibsize\":4,\"mRLibList\":[{\"mUserId\":8}],\"djLevel\":6,\"smLevel\":9}");
		StandIn.answer("getRouteLibTraceList", "{\"traceList\":[{\"traceId\":90,\"userId\":8,\"nickName\":\"Bo\",\"content\":\"Flat\","
				+ "\"starLevel\":4,\"lsLevel\":8,\"pList\":[],\"cList\":[],\"mList\":[]}]}");
		RouteDetailActivity a = Robolectric.buildActivity(RouteDetailActivity.class, new Intent().putExtra("route_lib_id", 11L)).setup().get();
		StandIn.settle(2000);
		ListView lv = (ListView) a.findViewById(R.id.plv_detail);
		// Position 1 of the detail list holds the route's information, and position 0 holds the
		// map overlay used further down.
		View infos = lv.getAdapter().getView(1, null, lv);
		assertEquals("Lake loop", text(infos, R.id.txt_route_name));
		assertEquals("5.20", text(infos, R.id.txt_route_length));
		assertEquals("3人跑过", text(infos, R.id.txt_selected_count));
		assertEquals("私密指数 9.0", text(infos, R.id.secret_level));
		assertEquals("(2)", text(a.findViewById(R.id.route_detail_action), R.id.txt_wanted_count));
		// Only the one trace from the trace list reply is counted. The information rows are not
		// counted by items.
		assertEquals(1, items(lv).getCount());
		assertEquals("Bo", text(row(lv, 0), R.id.txt_name));
		// The binary route content written in setUp ends up as exactly one polyline on the detail
		// map.
		assertEquals(1, ((MapView) a.findViewById(R.id.map)).getMap().getPolylines().size());

		infos.findViewById(R.id.img_route_album).performClick();
		// getNextStartedActivity takes each started intent in turn, so each click is checked right
		// after it happens.
		assertEquals(RouteAlbumActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.route_detail_action).findViewById(R.id.lin_comment).performClick();
		assertEquals(RouteCommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		infos.findViewById(R.id.txt_more).performClick();
		assertEquals(11L, shadowOf(a).getNextStartedActivity().getLongExtra("route_lib_id", 0));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.txt_route_map_overlay).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(RouteMapDetailActivity.class.getName(), map.getComponent().getClassName());
		// The map overlay passes the route's fUserId, 7, as userId, not the current user's id.
		assertEquals(7L, map.getLongExtra("userId", 0));
	}

	@Test
	public void anAlbumThatDoesNotLoadLeavesTheScreenFree() throws Exception {
		// A reply that is not JSON checks that a failed album load still removes any loading
		// indicator.
		StandIn.answer("getRouteLibImgList", "Service unavailable");
		Robolectric.buildActivity(RouteAlbumActivity.class, new Intent().putExtra("isEditable", true).putExtra("resId", 11L)).setup();
		StandIn.settle(1000);
		AlbumTest.noLoadingLeft();
	}

	@Test
	public void mapDetailDrawsTheRouteAndItsMarks() throws Exception {
		// This activity is started on its own with the route id, and it loads the route content
		// and marks itself.
		RouteMapDetailActivity a = Robolectric.buildActivity(RouteMapDetailActivity.class,
				new Intent().putExtra("route_lib_id", 11L).putExtra("userId", 1L)).setup().get();
		StandIn.settle(2000);
		MapView map = (MapView) a.findViewById(R.id.map);
		assertEquals(1, map.getMap().getPolylines().size());
		// start, end and the route's mark
		assertEquals(3, map.getMap().getMarkers().size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_map_marker).getVisibility());
		// Back press finishes the map detail screen.
		a.onBackPressed();
		assertEquals(true, a.isFinishing());
	}

	@Test
	public void listsWhoRanTheRoute() throws Exception {
		// Bo has both school and race, and they are shown joined as "Tech Half". Cy has neither,
		// and only his rank 4 and runCount 3 are checked.
		StandIn.answer("getRankOfRouteLibRun", "{\"status\":0,\"list\":[{\"userId\":7,\"nickName\":\"Bo\",\"school\":\"Tech\",\"race\":\"Half\","
				+ "\"rank\":1,\"runCount\":9},{\"userId\":8,\"nickName\":\"Cy\",\"rank\":4,\"runCount\":3}]}");
		RouteSelectedListActivity a = Robolectric.buildActivity(RouteSelectedListActivity.class,
				new Intent().putExtra("route_lib_id", 11L)).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) a.findViewById(R.id.plv_selected_user);
		assertEquals(2, items(lv).getCount());
		assertEquals("Tech Half", text(row(lv, 0), R.id.txt_event));
		assertEquals("4", text(row(lv, 1), R.id.txt_rank));
		// runCount 3 is shown as "3次".
		assertEquals("3次", text(row(lv, 1), R.id.txt_times));
	}
}
