/*
 * Tests the guide shown on a first launch. The welcome screen starts the guide once and stores a
 * count of 6, and a later welcome launch goes to sign-in instead. The guide's own buttons lead
 * either to sign-in or, when a user id is set, to the home tabs. setUp clears every live activity
 * so that each welcome launch starts from an empty stack.
 */
package com.neusoft.gbzydemo.ui.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.activity.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide shown on a first launch. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// a fresh launch: no screen of an earlier test is alive
		ActivityManager.getActivityManager().popAllActivity();
	}

	@Test
	public void firstLaunchShowsGuideOnce() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The welcome screen moves on only after a delay, so 3200 is settled before the next
		// started activity is read.
		StandIn.settle(3200);
		assertEquals(GuideViewActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// 6 matches the guide's page count checked in the last test.
		assertEquals(6, AppContext.getPreAppUtils().getInt("guide_open_app", 0));
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StandIn.settle(3200);
		// With the value stored by the first launch, the same screen now skips the guide. No user
		// id is set, so it goes to sign-in.
		assertEquals(LoginWayActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skipGoesToSignIn() throws Exception {
		GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		guide.findViewById(R.id.skip_guide).performClick();
		assertEquals(LoginWayActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The guide finishes itself on skip, so it is not left on the stack under sign-in.
		assertTrue(guide.isFinishing());
	}

	@Test
	public void lastPageStartsHomeWhenSignedIn() throws Exception {
		AppContext.getInstance().setUserId_2(5);
		GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.point_group);
		assertEquals(6, pages.getAdapter().getCount());
		// Passing false turns the page without a smooth scroll, so the dots and the skip button
		// are updated before the checks below.
		pages.setCurrentItem(5, false);
		assertTrue(dots.getChildAt(5).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());
		// On page 5, the last of six, the skip button is hidden.
		assertEquals(View.GONE, guide.findViewById(R.id.skip_guide).getVisibility());
		guide.findViewById(R.id.btn_guide_start).performClick();
		assertEquals(HomeTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
