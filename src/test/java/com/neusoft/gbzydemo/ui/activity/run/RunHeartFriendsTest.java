/*
 * Exercises picking heart friends. The picker starts with the ids passed in already chosen, adds
 * one more, and hands back the joined ids and resource versions. The invite screen returns its
 * pick without sending it, and the picker returns no result when nothing changed. The friend list
 * reply set in setUp is also used by the invite screen, which is built later in its own test.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.ui.activity.common.FriendsInviteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every test shares the picker built in setUp with id 5 already chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunHeartFriendsTest {

	private RunHeartFriendsActivity a;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Friend ids 5 and 6 carry resource versions 2 and 3, and those versions are what come
		// back in "vers".
		StandIn.answer("getHeartFriends", "{\"status\":0,\"size\":2,\"list\":[{\"friendId\":5,\"nickName\":\"Al\",\"resVersion\":2},"
				+ "{\"friendId\":6,\"nickName\":\"Bo\",\"resVersion\":3}]}");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RunHeartFriendsActivity.class).putExtra("ids", "5");
		a = Robolectric.buildActivity(RunHeartFriendsActivity.class, in).setup().get();
		StandIn.settle(1000);
	}

	@Test
	public void picksHeartFriends() {
		ListView lv = (ListView) a.findViewById(R.id.lv_heartfriends);
		assertEquals(2, lv.getAdapter().getCount());
		// Position 1 is Bo, id 6, so the choice becomes 5 and 6.
		lv.performItemClick(null, 1, 1);
		a.findViewById(R.id.lin_title_right).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Ids and versions are joined with commas in list order.
		assertEquals("5,6", shadowOf(a).getResultIntent().getStringExtra("ids"));
		assertEquals("2,3", shadowOf(a).getResultIntent().getStringExtra("vers"));
	}

	@Test
	public void invitingReturnsThePickedAndSendsNothing() throws Exception {
		// Built with the same starting id, 5, and it uses the friend list reply from setUp.
		final FriendsInviteActivity invite = Robolectric.buildActivity(FriendsInviteActivity.class,
				new Intent().putExtra("ids", "5")).setup().get();
		StandIn.settle(1000);
		((ListView) invite.findViewById(R.id.lv_heartfriends)).performItemClick(null, 1, 1);
		String sent = StandIn.printed(() -> {
			invite.findViewById(R.id.lin_title_right).performClick();
			StandIn.settle(1000);
		});
		assertEquals("5,6", shadowOf(invite).getResultIntent().getStringExtra("ids"));
		// The printed requests show that confirming the invite does not send insertHeartFriends.
		assertFalse(sent, sent.contains("insertHeartFriends"));
	}

	@Test
	public void unchangedChoiceGivesNoResult() {
		// Confirming without any change finishes the picker and sets no result intent.
		a.findViewById(R.id.lin_title_right).performClick();
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getResultIntent());
	}
}
