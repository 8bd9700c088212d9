/*
 * Checks that the grade share card fills its figures from the launch intent extras, and that the
 * WeChat moments button sends one timeline request and then finishes the screen. The test runs
 * StandIn.start(), clears the WeChat request list, sets the user id to 1, launches the activity
 * with the extras and reads each view through the text helper.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.common.AnalyseGradeInfoFragment;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One's grade card: its figures from the grade screen, shared to WeChat moments. */
@RunWith(RobolectricTestRunner.class)
public class ShareGradeTest {

	@Test
	public void showsTheGradeAndSharesIt() throws Exception {
		StandIn.start();
		IWXAPI.reset();
		AppContext.getInstance().setUserId_2(1);
		// all_time 3725 seconds splits into 1 h, 2 min and 5 s, which the hour, minute and second
		// views show. pre_most is a JSON string, and its mostStep 9000 fills the single-steps
		// view.
		Intent in = new Intent().putExtra("type", AnalyseGradeInfoFragment.WEEK).putExtra("all_time", 3725L).putExtra("all_distance", "12.50")
				.putExtra("all_calorie", "800").putExtra("pre_most", "{\"farthest\":12345,\"mostStep\":9000}");
		ShareUserGradeActivity a = Robolectric.buildActivity(ShareUserGradeActivity.class, in).setup().get();
		assertEquals("本周里程", text(a, R.id.total_distance_title));
		assertEquals("1", text(a, R.id.txt_hour));
		assertEquals("2", text(a, R.id.txt_minute));
		assertEquals("5", text(a, R.id.txt_second));
		assertEquals("12.50", text(a, R.id.all_distance));
		assertEquals("9000", text(a, R.id.txt_sigal_steps));

		a.findViewById(R.id.weixinCircleButton).performClick();
		// shutImageView is already GONE at click time, before the settle lets the send happen.
		assertEquals(View.GONE, a.findViewById(R.id.shutImageView).getVisibility());
		StandIn.settle(1500);
		// Index 0 is this share because IWXAPI.reset() emptied the request list at the start of
		// the test.
		SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertTrue(a.isFinishing());
	}

	/**
	 * Reads a view's current text as a plain String, so asserts compare against literals.
	 */
	private static String text(ShareUserGradeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
