/*
 * Opens the run settings screen with two server answers prepared in setUp: a location-share
 * setting of 3 and a heart-friend list holding one friend with id 7. One test checks that the
 * share value, the friend's image, the voice switch and the heart-friend picker reflect and keep
 * these answers. The other checks the toast shown when auto pause is asked for while the
 * home_shark_test preference is 2.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunSettingTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		StandIn.answer("getMylocationShare", "{\"status\":0,\"setting\":3}");
		StandIn.answer("getMyHeartFriends", "{\"status\":0,\"size\":1,\"list\":[{\"friendId\":7,\"nickName\":\"Bo\",\"resVersion\":1}]}");
	}

	@Test
	public void showsAndKeepsTheRunOptions() throws Exception {
		RunSettingActivity a = Robolectric.buildActivity(RunSettingActivity.class).setup().get();
		StandIn.settle(1000);
		// Location-share setting 3 from the server is shown as this value text.
		assertEquals("参加同一活动的成员", ((SettingsItemView) a.findViewById(R.id.run_set_open)).getValue());
		assertEquals(View.VISIBLE, ((LinearLayout) a.findViewById(R.id.lin_heat_img)).getChildAt(0).getVisibility());
		((SettingsItemView) a.findViewById(R.id.run_set_yybb)).setChecked(false);
		// Unchecking the voice item writes false under run_voice at once, with no save step.
		assertFalse(AppContext.getPreUtils().getBoolean("run_voice", true));
		a.findViewById(R.id.rel_run_heat).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RunHeartFriendsActivity.class, shadowOf(next).getIntentClass());
		// Friend ids reach the picker as a comma-joined string with a trailing comma, so one
		// friend with id 7 gives "7,".
		assertEquals("7,", next.getStringExtra("ids"));
	}

	@Test
	public void autoPauseNeedsAStepSensor() throws Exception {
		// Set before the activity is built, so the screen sees this value when it starts.
		AppContext.getPreAppUtils().put("home_shark_test", 2);
		RunSettingActivity a = Robolectric.buildActivity(RunSettingActivity.class).setup().get();
		a.findViewById(R.id.run_set_autop).performClick();
		assertEquals("您的手机不支持自动暂停", ShadowToast.getTextOfLatestToast());
	}
}
