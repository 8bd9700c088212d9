/*
 * Builds LiveShareActivity from an intent carrying a run entity and a club name, checks the
 * figures on the card, then shares to Weibo and reads the request that went out. The activity is
 * expected to be finishing once the share has been sent.
 */
package com.neusoft.gbzydemo.ui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A run made live in a club: its card, shared to Weibo with the club's name. */
@RunWith(RobolectricTestRunner.class)
public class ShareLiveTest {

	@Test
	public void sharesTheLiveRunCard() throws Exception {
		StandIn.start();
		WeiboShareSDK.reset();
		AppContext.getInstance().setUserId_2(1);
		// 2500 shows as 2.50 km and 750 as a pace of 5′00″, which fits 750 seconds over 2.5 km,
		// that is 300 seconds per kilometre.
		Intent in = new Intent().putExtra("entity", RunUIUtil.initEntity(1, "Ann", 2500, 750, 1500000000L, "99", "上海"))
				.putExtra("club_name", "Dawn");
		LiveShareActivity a = Robolectric.buildActivity(LiveShareActivity.class, in).setup().get();
		assertEquals("Live in Dawn", ((TextView) a.findViewById(R.id.txt_club_name)).getText().toString());
		assertEquals("2.50", ((TextView) a.findViewById(R.id.mileage_txt)).getText().toString());
		assertEquals("5′00″", ((TextView) a.findViewById(R.id.meanspeed_txt)).getText().toString());

		a.findViewById(R.id.sina_btn).performClick();
		StandIn.settle(2000);
		// Reads the first sent request, so the test relies on the reset above leaving no earlier
		// request ahead of this click's.
		SendMultiMessageToWeiboRequest req = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getSentRequests().get(0);
		assertEquals("Ann ran 2.50 km live in the club Dawn", req.multiMessage.textObject.text);
		assertTrue(a.isFinishing());
	}
}
