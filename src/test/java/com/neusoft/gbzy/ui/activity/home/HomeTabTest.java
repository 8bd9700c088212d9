/*
 * Tests the tab screen. setUp starts StandIn, sets user 5 and answers the home tab's two requests.
 * open builds the screen and settles 800 ms so those answers land. shown finds a fragment by type
 * and reports whether it is visible, and tap clicks a view and drains the main looper so fragment
 * transactions commit. The tests cover switching tabs, the friends-life guide, the run button, the
 * work done on start (push alias, socket service, alarm, cached-day upload, comment badge, resumed
 * run, update prompts) and the double back press.
 */
package com.neusoft.gbzy.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.fragment.home.FriendsLifeFragment;
import com.neusoft.gbzy.ui.fragment.home.HomeFragment;
import com.neusoft.gbzy.ui.fragment.home.MoreFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.RunGroupFragment;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.DayRecord;
import com.neusoft.gbzydemo.db.dao.DayRecordDao;
import com.neusoft.gbzydemo.service.GPSService;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tab screen: its tabs, the run button and what it does on start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(5);
		// answerHome is public and static so other tests can reuse it. Here it runs before every
		// test, so each test's home tab finds its answers.
		answerHome();
	}

	/** The home tab's own requests, answered as the server does: this and last week, the aim, no activities. */
	public static void answerHome() throws Exception {
		// tswkAim and runAim are both 10000, so this week's aim matches across the two answers.
		StandIn.answer("getHomePage1_9", "{\"status\":0,\"tswkAim\":10000,\"actList\":[]}");
		StandIn.answer("getWeekTrainingAim", "{\"status\":0,\"tswk\":{\"runAim\":10000},\"lswk\":{\"runAim\":10000}}");
	}

	private HomeTabActivity open() throws Exception {
		HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		// 800 ms gives 16 settle steps of 50 ms of looper time.
		StandIn.settle(800);
		return activity;
	}

	/**
	 * Reports the visibility of the first fragment of that type, and false when none has been
	 * added yet, so a tab not yet opened counts as hidden.
	 */
	private static boolean shown(HomeTabActivity activity, Class<? extends Fragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.isVisible();
			}
		}
		return false;
	}

	private static void tap(HomeTabActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs the work the click posted, such as fragment transactions, before the caller
		// checks visibility.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void switchesTabs() throws Exception {
		HomeTabActivity activity = open();
		assertTrue(shown(activity, HomeFragment.class));
		tap(activity, R.id.rbtn_rt);
		assertTrue(shown(activity, RunGroupFragment.class));
		assertFalse(shown(activity, HomeFragment.class));
		tap(activity, R.id.rbtn_friends_life);
		assertTrue(shown(activity, FriendsLifeFragment.class));
		tap(activity, R.id.tab_more);
		assertTrue(shown(activity, MoreFragment.class));
		// Returning to home must also hide the last tab shown, not only show home.
		tap(activity, R.id.rbtn_home);
		assertTrue(shown(activity, HomeFragment.class));
		assertFalse(shown(activity, MoreFragment.class));
	}

	@Test
	public void friendsLifeGuideShowsOnceAndTapCloses() throws Exception {
		HomeTabActivity activity = open();
		tap(activity, R.id.rbtn_friends_life);
		Fragment life = null;
		// Keeps the last FriendsLifeFragment found. If none was added, life stays null and the
		// next line throws.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			life = f instanceof FriendsLifeFragment ? f : life;
		}
		DialogFragment guide = (DialogFragment) life.getChildFragmentManager().findFragmentByTag("guide_dialog");
		// guide_model_track set to 1 shows that the guide was recorded as seen. The test does not
		// open the tab a second time.
		assertEquals(1, AppContext.getPreAppUtils().getInt("guide_model_track", 0));
		// Tapping the dialog's own view closes it, and idling lets the removal commit before the
		// tag lookup.
		guide.getView().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(life.getChildFragmentManager().findFragmentByTag("guide_dialog"));
	}

	@Test
	public void runButtonStartsRun() throws Exception {
		HomeTabActivity activity = open();
		tap(activity, R.id.img_run);
		Intent run = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunActivity.class.getName(), run.getComponent().getClassName());
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing run screen forward instead of stacking
		// a new one.
		assertTrue((run.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(AppContext.getPreUtils().getBoolean("home_runbutton_click", false));
	}

	@Test
	public void startRegistersPushSocketAndAlarm() throws Exception {
		HomeTabActivity activity = open();
		// The push alias is user 5 from setUp, written as a string.
		assertEquals("5", JPushInterface.getAlias());
		// The service is checked by class name only.
		assertEquals("com.neusoft.gbzydemo.http.socket.SocketService",
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertNotNull(shadowOf((android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm());
	}

	@Test
	public void startUploadsCachedDays() throws Exception {
		// A cached day for user 5 with two bytes of data is inserted before the screen opens, so
		// the upload on start can find it.
		DayRecordDao days = AppContext.getDaoSession().getDayRecordDao();
		DayRecord day = new DayRecord();
		day.setUserId(5);
		day.setDate(1500000000L);
		day.setData(new byte[] { 1, 2 });
		days.insert(day);
		open();
		// A second settle after open gives the upload time to return, after which the count of
		// days without backup must be 0.
		StandIn.settle(800);
		assertEquals(0, days.quaryAllDayRecordCountWithNoBackUp());
	}

	@Test
	public void unreadCommentsShowBadge() throws Exception {
		// With count 2, the notice image on the tab turns visible.
		StandIn.answer("getCommentsMessage", "{\"status\":0,\"count\":2}");
		HomeTabActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_notice_track).getVisibility());
	}

	@Test
	public void runInProgressIsResumed() throws Exception {
		// Listing GPSService among the running services is what makes opening the screen start
		// RunActivity.
		ActivityManager.RunningServiceInfo gps = new ActivityManager.RunningServiceInfo();
		gps.service = new ComponentName(RuntimeEnvironment.getApplication(), GPSService.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(gps));
		HomeTabActivity activity = open();
		assertEquals(RunActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forcedUpdateAsksEachStart() throws Exception {
		StandIn.answer("checkVersion", "{\"status\":0,\"needUpdate\":2,\"latestVersion\":\"9.9\",\"downloadURL\":\"http://files.test/a.apk\"}");
		assertNotNull(open().getSupportFragmentManager().findFragmentByTag("custom_dialog"));
	}

	@Test
	public void optionalUpdateAsksOncePerDay() throws Exception {
		// With last_updateapp_time set to now, a needUpdate 1 answer must not open custom_dialog
		// on this start.
		AppContext.getPreAppUtils().put("last_updateapp_time", System.currentTimeMillis());
		StandIn.answer("checkVersion", "{\"status\":0,\"needUpdate\":1,\"latestVersion\":\"9.9\",\"downloadURL\":\"http://files.test/a.apk\"}");
		assertNull(open().getSupportFragmentManager().findFragmentByTag("custom_dialog"));
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		HomeTabActivity activity = open();
		// The first back press only shows the toast and keeps the screen. The second press
		// finishes it.
		activity.onBackPressed();
		assertEquals("再按一次退出戈壁之眼", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
