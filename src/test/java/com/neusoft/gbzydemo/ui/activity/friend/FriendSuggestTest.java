/*
 * Covers the suggested-friends screen. setUp gives answers for getSuggestFriendsList and
 * addFriend, then builds and settles the activity before each test. The first test reads the
 * grouped adapter directly. The second opens the search panel, runs a search through the keyboard
 * action and sends a request to the one person found. In both tests, a request answered with
 * applyStatus 1 turns the row's button to the waiting text.
 */
package com.neusoft.gbzydemo.ui.activity.friend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New friends: the suggested ones by group, and people found by name; a request sent to each. */
@RunWith(RobolectricTestRunner.class)
public class FriendSuggestTest {

	private FriendsSuggestActivity a;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getSuggestFriendsList", "{\"status\":0,\"friends\":{\"commonFriends\":[{\"friendId\":7,\"nickName\":\"Cat\","
				+ "\"mobileNum\":\"\",\"totalMileage\":5000}],\"nearbyFriends\":[],\"schoolFriends\":[{\"friendId\":8,\"nickName\":\"Dan\","
				+ "\"mobileNum\":\"\",\"relation\":1}],\"clubFriends\":[],\"activityFriends\":[]}}");
		// Every friend request here is answered with applyStatus 1, which is what moves a button
		// to 等待验证.
		StandIn.answer("addFriend", "{\"status\":0,\"applyStatus\":1}");
		a = Robolectric.buildActivity(FriendsSuggestActivity.class).setup().get();
		StandIn.settle(1000);
	}

	private String button(View row) {
		return ((TextView) row.findViewById(R.id.btn_add)).getText().toString();
	}

	@Test
	public void asksASuggestedFriend() throws Exception {
		// Groups keep the answer's order even when empty: group 0 holds the common friends and
		// group 2 the school friends, with the empty nearby group between them.
		assertEquals("共同好友", a.fAdapter.getGroup(0));
		assertEquals(1, a.fAdapter.getChildrenCount(0));
		// Dan's relation of 1 makes his row show the waiting text before any tap.
		assertEquals("等待验证", button(a.fAdapter.getChildView(2, 0, true, null, null)));
		View cat = a.fAdapter.getChildView(0, 0, true, null, null);
		// totalMileage 5000 is shown as 5.00, the metres over 1000 to two decimals.
		assertEquals("总跑量5.00公里", ((TextView) cat.findViewById(R.id.txt_total_m)).getText().toString());
		cat.findViewById(R.id.btn_add).performClick();
		StandIn.settle(1000);
		// The child view is built again because the old view keeps the text it was bound with.
		assertEquals("等待验证", button(a.fAdapter.getChildView(0, 0, true, null, null)));
	}

	@Test
	public void findsPeopleByNameAndAsksOne() throws Exception {
		StandIn.answer("searchFriends", "{\"status\":0,\"friendsList\":[],\"strangersList\":[{\"friendId\":9,\"nickName\":\"Eve\",\"mobileNum\":\"\"}]}");
		a.findViewById(R.id.rel_friend_search).performClick();
		StandIn.settle(100);
		EditText edit = (EditText) a.friendSearchF.getView().findViewById(R.id.edt_friend_search);
		edit.setText("Eve");
		// The search action, not the typed text alone, sends searchFriends. Only the strangersList
		// entry, Eve, comes back as a row.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.settle(1000);
		ListView found = (ListView) a.friendSearchF.getView().findViewById(R.id.lv_friend);
		assertEquals(1, found.getAdapter().getCount());
		View eve = found.getAdapter().getView(0, null, found);
		assertEquals("添加", button(eve));
		eve.findViewById(R.id.btn_add).performClick();
		StandIn.settle(1000);
		assertEquals("等待验证", button(found.getAdapter().getView(0, null, found)));
	}
}
