/*
 * Tests the older home screen and two screens it leads to. setUp sets user id 5 and makes binding
 * RecordStepService hand back the real service's binder, so the today panel can follow step
 * changes. Each test then gives StandIn its answers, builds the activity and settles it before
 * reading views. The home tests cover the milestone, weather and rank panels and the menu grid.
 * The map test feeds friend locations through a broadcast, and the last two tests read the
 * activity tips list.
 */
package com.neusoft.gbzydemo.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.service.RecordStepService;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older home screen, its panels and menu, the friends' map and the activities screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeOldScreensTest {

	/**
	 * Built in setUp for each test. Step changes fed into this service show up in the bound home
	 * screen.
	 */
	private RecordStepService steps;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(5);
		// Robolectric binds no service by itself: hand TodayFragment the step service's own binder
		steps = Robolectric.buildService(RecordStepService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), RecordStepService.class), steps.onBind(null));
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMilestonesAndTodaysSteps() throws Exception {
		// The step count is stored with its day, and the day is set to today so that the stored
		// 1234 is the count shown.
		AppContext.getPreUtils().put("record_step_day", DateUtil.getToday());
		AppContext.getPreUtils().put("record_step_count", 1234);
		StandIn.answer("getUserLifeSummary", "{\"status\":0,\"days\":30,\"friends\":4,\"citys\":2,\"activity\":5,"
				+ "\"mileage\":12999,\"steps\":100}");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		StandIn.settle(1000);
		assertEquals("30", text(home, R.id.txt_milestone_daynum));
		// mileage 12999 is shown as 12: whole kilometres with the rest cut off, not rounded up to
		// 13.
		assertEquals("12公里", ((TextView) home.findViewById(R.id.fragment_milestone).findViewById(R.id.txt_length)).getText().toString());
		assertEquals("1234", text(home, R.id.txt_today_stepcount));
		// One step change adds one to the shown count, so 1234 becomes 1235 once the posted work
		// runs.
		steps.onStepChange();
		StandIn.settle(100);
		assertEquals("1235", text(home, R.id.txt_today_stepcount));
	}

	@Test
	public void showsWeather() throws Exception {
		StandIn.answer("weather", "{\"realtime\":{\"SD\":\"40%\",\"temp\":\"25\",\"weather\":\"晴\",\"WD\":\"东风\",\"WS\":\"2级\"},"
				+ "\"today\":{\"tempMin\":\"18\",\"tempMax\":\"28\"},\"aqi\":{\"pm25\":\"35\"},\"accu_f5\":{\"DailyForecasts\":[]}}");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		StandIn.settle(1000);
		View weather = home.findViewById(R.id.fragment_weather);
		assertEquals("25℃", ((TextView) weather.findViewById(R.id.txt_temp)).getText().toString());
		// tempMin and tempMax are joined as 18℃~28℃, and wind direction and power are joined into
		// one string.
		assertEquals("18℃~28℃", ((TextView) weather.findViewById(R.id.txt_temp_rank)).getText().toString());
		assertEquals("风力：东风2级", ((TextView) weather.findViewById(R.id.txt_wind_power)).getText().toString());
	}

	@Test
	public void refreshShowsTodaysRanks() throws Exception {
		StandIn.answer("getUserNowDayInfor", "{\"status\":0,\"mRank\":3,\"sRank\":4,\"mileage\":2500}");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		StandIn.settle(500);
		// The progress view shows as soon as the refresh is tapped, before the request's answer is
		// settled.
		home.findViewById(R.id.img_refresh).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.img_refresh_progress).getVisibility());
		StandIn.settle(1000);
		assertEquals("3", text(home, R.id.txt_length_rank));
		assertEquals("4", text(home, R.id.txt_step_rank));
	}

	@Test
	public void menuOpensAllAndStartsRun() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView menu = (GridView) home.findViewById(R.id.dv_home_tab);
		// Collapsed, the grid shows 8 items, and tapping the action background expands it to 12.
		assertEquals(8, menu.getAdapter().getCount());
		home.findViewById(R.id.rel_home_action_bg).performClick();
		assertEquals(12, menu.getAdapter().getCount());
		// Item 1 of the expanded grid starts a run.
		menu.getAdapter().getView(1, null, menu).findViewById(R.id.rel_bg).performClick();
		assertEquals(RunActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void locationPanelOpensFriendsMap() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The main looper is idled so that work posted during setup is done before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.rel_location).performClick();
		assertEquals(HomeLocationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void friendsMapShowsSharedLocations() throws Exception {
		HomeLocationActivity map = Robolectric.buildActivity(HomeLocationActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The friend button is tapped first. The broadcast then carries a list with one
		// MemberLocation.
		map.findViewById(R.id.img_map_friend).performClick();
		ArrayList<MemberLocation> friends = new ArrayList<MemberLocation>();
		MemberLocation friend = new MemberLocation();
		friend.setUserId(9);
		friend.setLat(31.2);
		friend.setLng(121.4);
		friends.add(friend);
		map.sendBroadcast(new Intent("action_receive_friendlocation").putExtra("msg_member", friends));
		shadowOf(Looper.getMainLooper()).idle();
		MapView view = (MapView) map.findViewById(R.id.map);
		// One location gives one marker, placed at its latitude of 31.2.
		assertEquals(1, view.getMap().getMarkers().size());
		assertEquals(31.2, view.getMap().getMarkers().get(0).getPosition().latitude, 1e-6);
	}

	@Test
	public void activitiesScreenListsTips() throws Exception {
		StandIn.answer("getTagertActivityTiplist", "{\"status\":0,\"actList\":[{\"actId\":21,\"actName\":\"Lake run\",\"actType\":0}]}");
		HomeRunthActivity tips = Robolectric.buildActivity(HomeRunthActivity.class).setup().get();
		StandIn.settle(1000);
		ListView list = (ListView) tips.findViewById(R.id.lv_activity_tips);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(tips).getNextStartedActivity();
		assertEquals(RunthDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The tip's actId 21 is passed on as runth_id.
		assertEquals(21L, detail.getLongExtra("runth_id", 0));
	}

	@Test
	public void noTipsOffersToCreateOne() throws Exception {
		StandIn.answer("getTagertActivityTiplist", "{\"status\":0,\"actList\":[]}");
		HomeRunthActivity tips = Robolectric.buildActivity(HomeRunthActivity.class).setup().get();
		StandIn.settle(1000);
		// An empty actList hides the list and shows the way to create a tip.
		assertEquals(View.VISIBLE, tips.findViewById(R.id.lin_create_tip).getVisibility());
		assertEquals(View.GONE, tips.findViewById(R.id.lv_activity_tips).getVisibility());
	}
}
