/*
 * Opens GzoneActivity for another user with answers for getAuthentication and personalSpace, and
 * checks the profile figures and the friends entry. For a friend (isFriend 2), the test follows
 * the friends entry into UserFriendActivity and checks its list. For a stranger (isFriend 0), it
 * checks the apply row built from getCommonFriendsById and the waiting state after addFriend
 * succeeds.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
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

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getPreAppUtils().put("guide_model_user", 1);
	}

	/** User 1 opens the space of a user, who is a friend (isFriend 2) or not, with the given body. */
	private GzoneActivity open(long userId, int isFriend, String body) throws Exception {
		StandIn.answer("getAuthentication", "{\"status\":0,\"isFriend\":" + isFriend + "}");
		// The body is spliced into a JSON object after the userId field, so callers pass bare
		// fields with no braces, such as "nickName":"Bob".
		StandIn.answer("personalSpace", "{\"status\":0,\"body\":{\"userId\":" + userId + "," + body + "}}");
		GzoneActivity zone = Robolectric.buildActivity(GzoneActivity.class, new Intent().putExtra("user_id", userId)).setup().get();
		StandIn.settle(1500);
		return zone;
	}

	@Test
	public void visitsAFriendsHome() throws Exception {
		GzoneActivity zone = open(5, 2, "\"nickName\":\"Alice\",\"gender\":\"女\",\"totalMileage\":12340,\"friendsCount\":2,"
				+ "\"raceCount\":4,\"medalList\":{\"display\":[{\"medalId\":\"200001HL\"}],\"displayIds\":\"200001HL\",\"unDisplayIds\":\"\"}");
		assertEquals("Alice", text(zone, R.id.txt_name));
		// totalMileage 12340 shows as 12.34, and friendsCount 2 and raceCount 4 fill the friend
		// and race counts.
		assertEquals("12.34", text(zone, R.id.txt_run_length));
		assertEquals("2", text(zone, R.id.txt_friend_count));
		assertEquals("4", text(zone, R.id.txt_runth_count));

		zone.findViewById(R.id.lin_friends).performClick();
		Intent friends = shadowOf(zone).getNextStartedActivity();
		assertEquals(UserFriendActivity.class.getName(), friends.getComponent().getClassName());
		// The friends entry carries the visited user's id as a long userId extra, 5 here.
		assertEquals(5L, friends.getLongExtra("userId", 0));
		StandIn.answer("getRunFriendsList18", "{\"status\":0,\"friendsList\":[{\"friendId\":108604,\"nickName\":\"戈壁助手\"},"
				+ "{\"friendId\":6,\"nickName\":\"Bob\"}]}");
		UserFriendActivity list = Robolectric.buildActivity(UserFriendActivity.class, friends).setup().get();
		StandIn.settle(1000);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.plv_user_friend)).getRefreshableView();
		// The list's adapter may or may not be wrapped with headers, so both forms are handled to
		// count only friend rows.
		ListAdapter ad = lv.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
		// Two friends come back, but only Bob is listed; the entry with friendId 108604 is not
		// shown.
		assertEquals(1, ad.getCount());
		assertEquals("Bob", ((TextView) ad.getView(0, null, lv).findViewById(R.id.txt_name)).getText().toString());
	}

	@Test
	public void aStrangersHomeOffersToAddThem() throws Exception {
		StandIn.answer("getCommonFriendsById", "{\"status\":0,\"commonList\":[{\"friendid\":5},{\"friendid\":7}]}");
		GzoneActivity zone = open(6, 0, "\"nickName\":\"Bob\",\"gender\":\"男\","
				+ "\"medalList\":{\"display\":[],\"displayIds\":\"\",\"unDisplayIds\":\"\"}");
		ListView lv = ((PullToRefreshListView) zone.findViewById(R.id.plv_gzone)).getRefreshableView();
		// The apply row is the last header view, at getHeaderViewsCount() - 1.
		View apply = lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv);
		assertEquals("加为跑友", ((TextView) apply.findViewById(R.id.txt_apply_for)).getText().toString());
		// Its friend count is the two common friends from getCommonFriendsById.
		assertEquals("2", ((TextView) apply.findViewById(R.id.txt_friend_count)).getText().toString());

		StandIn.answer("addFriend", "{\"status\":0,\"applyStatus\":1}");
		apply.findViewById(R.id.rel_apply).performClick();
		StandIn.settle(1000);
		// An addFriend reply with applyStatus 1 shows the waiting-for-check view on the same row.
		assertEquals(View.VISIBLE, apply.findViewById(R.id.rel_wait_check).getVisibility());
	}
}
