package com.neusoft.gbzydemo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A friend's home: their running, medals and friends, then the friends listed. */
@RunWith(RobolectricTestRunner.class)
public class FriendZoneTest {

	private String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void visitsAFriendsHome() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getPreAppUtils().put("guide_model_user", 1);
		StandIn.answer("getAuthentication", "{\"status\":0,\"isFriend\":2}");
		StandIn.answer("personalSpace", "{\"status\":0,\"body\":{\"userId\":5,\"nickName\":\"Alice\",\"gender\":\"女\","
				+ "\"totalMileage\":12340,\"friendsCount\":2,\"raceCount\":4,\"medalList\":{\"display\":[{\"medalId\":\"200001HL\"}],"
				+ "\"displayIds\":\"200001HL\",\"unDisplayIds\":\"\"}}}");
		GzoneActivity zone = Robolectric.buildActivity(GzoneActivity.class, new Intent().putExtra("user_id", 5L)).setup().get();
		StandIn.settle(1500);
		assertEquals("Alice", text(zone, R.id.txt_name));
		assertEquals("12.34", text(zone, R.id.txt_run_length));
		assertEquals("2", text(zone, R.id.txt_friend_count));
		assertEquals("4", text(zone, R.id.txt_runth_count));

		zone.findViewById(R.id.lin_friends).performClick();
		Intent friends = shadowOf(zone).getNextStartedActivity();
		assertEquals(UserFriendActivity.class.getName(), friends.getComponent().getClassName());
		assertEquals(5L, friends.getLongExtra("userId", 0));
		StandIn.answer("getRunFriendsList18", "{\"status\":0,\"friendsList\":[{\"friendId\":108604,\"nickName\":\"戈壁助手\"},"
				+ "{\"friendId\":6,\"nickName\":\"Bob\"}]}");
		UserFriendActivity list = Robolectric.buildActivity(UserFriendActivity.class, friends).setup().get();
		StandIn.settle(1000);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.plv_user_friend)).getRefreshableView();
		ListAdapter ad = lv.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
		assertEquals(1, ad.getCount());
		assertEquals("Bob", ((TextView) ad.getView(0, null, lv).findViewById(R.id.txt_name)).getText().toString());
	}
}
