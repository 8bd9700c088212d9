/*
 * Builds the settings home from a getChatPushSetting reply, then changes the push switch and the
 * weekly target. It captures what is printed while backing out to check that both changes are
 * sent. pushSetting 1 shows the switch on, and turning it off is sent as action = 0.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The settings home: the push switch from the server and the week target, sent when the screen is left. */
@RunWith(RobolectricTestRunner.class)
public class SettingPushTest {

	@Test
	public void changedPushAndTargetAreSentOnBack() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getChatPushSetting", "{\"status\":0,\"pushSetting\":1}");
		HomeSettingsActivity a = Robolectric.buildActivity(HomeSettingsActivity.class).setup().get();
		StandIn.settle(1000);
		Switch push = (Switch) a.findViewById(R.id.accept_message_switch);
		assertTrue(push.isChecked());
		push.setChecked(false);

		a.findViewById(R.id.settings_person_target).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		((WheelView) pick.findViewById(R.id.wv_integer)).setCurrentItem(11);
		// Wheel item 11 shows as 12km, one more than the index, and is stored as 12000.
		pick.findViewById(R.id.btn_ok).performClick();
		assertEquals("12km", ((TextView) a.findViewById(R.id.txt_target)).getText().toString());

		// Back sends setChatPushSetting.do with action 0 and setWeekTrainingAim, then returns
		// RESULT_OK.
		String sent = StandIn.printed(() -> {
			a.onBackPressed();
			StandIn.settle(1000);
		});
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(12000, (int) UserUtil.getWeekTarget());
		assertTrue(sent, sent.contains("setChatPushSetting.do") && sent.contains("action = 0"));
		assertTrue(sent, sent.contains("setWeekTrainingAim"));
	}
}
