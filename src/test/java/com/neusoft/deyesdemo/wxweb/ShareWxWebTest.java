/*
 * Tests the two screens a shared link opens. Before each test, setUp starts StandIn with an empty
 * data folder, sets user 1 and stores guide_model_user as 1. Each test writes the JSON answers for
 * the requests its screen makes, builds the screen from an intent that carries the id, settles for
 * 2000 ms and checks the name shown.
 */
package com.neusoft.deyesdemo.wxweb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens a shared link opens: a club, joined at once, and a runner, added as a friend. */
@RunWith(RobolectricTestRunner.class)
public class ShareWxWebTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getPreAppUtils().put("guide_model_user", 1);
	}

	@Test
	public void aClubLinkJoinsTheClub() throws Exception {
		// applyStatus -1 with verify 0 sets up the join-at-once case, which is why applyForClub is
		// answered as well. getClubDetail then reports isJoin 1 and supplies the name checked
		// below.
		StandIn.answer("getApplyClubStatus", "{\"status\":0,\"applyStatus\":-1}");
		StandIn.answer("getClubVerifyInfo", "{\"status\":0,\"verify\":0,\"verifyItem\":\"\"}");
		StandIn.answer("applyForClub", "{\"status\":0}");
		StandIn.answer("getClubDetail", "{\"status\":0,\"clubId\":5,\"clubName\":\"Dawn Runners\",\"isJoin\":1}");
		WxClubDetailActivity a = Robolectric.buildActivity(WxClubDetailActivity.class,
				new Intent().putExtra("club_id", 5L)).setup().get();
		StandIn.settle(2000);
		assertEquals("Dawn Runners", ((TextView) a.findViewById(R.id.txt_name)).getText().toString());
	}

	@Test
	public void aRunnerLinkAddsTheFriend() throws Exception {
		StandIn.answer("addFriend", "{\"status\":0}");
		StandIn.answer("personalSpace", "{\"status\":0,\"body\":{\"userId\":12,\"nickName\":\"Bob\",\"gender\":\"男\","
				+ "\"medalList\":{\"display\":[]}}}");
		// The answers for addFriend, personalSpace and getAuthentication are all written before
		// the screen is built, so each is in place whenever the screen asks.
		StandIn.answer("getAuthentication", "{\"status\":0,\"isFriend\":2}");
		WxGzoneActivity a = Robolectric.buildActivity(WxGzoneActivity.class, new Intent().putExtra("user_id", 12L))
				.setup().get();
		// 2000 ms gives 40 settle steps for the screen's requests to come back before the name is
		// read.
		StandIn.settle(2000);
		assertEquals("Bob", ((TextView) a.findViewById(R.id.txt_name)).getText().toString());
	}
}
