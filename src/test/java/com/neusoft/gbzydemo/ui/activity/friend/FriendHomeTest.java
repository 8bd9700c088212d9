/*
 * Checks the friends screen from start to end. User id 1 and two preference values are set, and
 * StandIn is given answers for the personalSpace and getRunFriendsList18 requests. The activity is
 * then built and settled so its list fills. The list is read through its adapter, the title's
 * right button is checked to open the notices screen, and the search panel is opened and filtered
 * by typed text.
 */
package com.neusoft.gbzydemo.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One's friends, from the server into the contacts table, and searched by name. */
@RunWith(RobolectricTestRunner.class)
public class FriendHomeTest {

	@Test
	public void seesFriendsAndSearchesThem() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getPreUtils().put("choose_friends", "1");
		AppContext.getPreAppUtils().put("guide_model_run_friends", 1);
		StandIn.answer("personalSpace", "{\"status\":0,\"body\":{\"userId\":1,\"nickName\":\"Me\",\"gender\":\"男\"}}");
		StandIn.answer("getRunFriendsList18", "{\"status\":0,\"timestamp\":5,\"delFriendsList\":[],\"friendsList\":["
				+ "{\"friendId\":5,\"nickName\":\"Alice\",\"mobileNum\":\"1380\",\"totalMileage\":12340,\"rank\":3},"
				+ "{\"friendId\":6,\"nickName\":\"Bob\",\"mobileNum\":\"1390\"}]}");
		FriendHomeActivity a = Robolectric.buildActivity(FriendHomeActivity.class).setup().get();
		StandIn.settle(2000);
		ListView list = (ListView) a.findViewById(R.id.lv_friend);
		// There are three rows for the two friends in the answer, so the list holds one row beyond
		// them. The count must match before rows 0 to 2 are walked below.
		assertEquals(3, list.getAdapter().getCount());
		String mileage = null;
		// Rows are matched by name, not by position, so the order the list gives the friends does
		// not matter.
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("Alice".equals(((TextView) row.findViewById(R.id.txt_name)).getText().toString())) {
				mileage = ((TextView) row.findViewById(R.id.txt_total_m)).getText().toString();
			}
		}
		// totalMileage 12340 is shown as 12.34, which is the value over 1000 to two decimals.
		assertEquals("总跑量12.34公里", mileage);
		a.findViewById(R.id.lin_title_right).performClick();
		assertEquals(FriendNoticeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.rel_friend_search).performClick();
		StandIn.settle(100);
		((EditText) a.friendSearchF.getView().findViewById(R.id.edt_friend_search)).setText("ali");
		ListView found = (ListView) a.friendSearchF.getView().findViewById(R.id.lv_friend);
		// Only text was set, with no editor action, so "ali" finding "Alice" shows the panel
		// filters as text is typed, ignoring case.
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("Alice", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.txt_name)).getText().toString());
	}
}
