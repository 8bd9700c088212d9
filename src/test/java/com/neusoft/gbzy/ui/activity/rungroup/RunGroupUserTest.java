/*
 * Opens the user run-group screen for two users and checks that the user id picks the data source.
 * Id 1 matches the signed-in user set in setUp and is served by getMyClubListV2, while id 7 is
 * served by getRunClubsFromPersonalSpace. Row clicks and the notice button are checked through the
 * next started intent, which Robolectric hands out only once, so each check reads it right after
 * its click.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's run groups: the signed-in user's own, and another user's, where a private one does not open. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupUserTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * Builds the screen for the given user, named Ann, and lets its load finish before any list is
	 * read.
	 */
	private UserRunGroupActivity open(long userId) throws Exception {
		Intent intent = new Intent().putExtra("intent_user_id", userId).putExtra("intent_user_name", "Ann");
		UserRunGroupActivity activity = Robolectric.buildActivity(UserRunGroupActivity.class, intent).setup().get();
		StandIn.settle(1500);
		return activity;
	}

	@Test
	public void listsMyGroupsAndOpensOne() throws Exception {
		// tarMileage 5000 m shows as 5km in the week total, and waitAppoint 2 shows as "2 场" in
		// the booking field.
		StandIn.answer("getMyClubListV2", "{\"status\":0,\"clubCount\":1,\"clubList\":[{\"clubId\":3,\"type\":1,\"name\":\"Dawn Runners\","
				+ "\"role\":0,\"weekTraining\":{\"tarMileage\":5000,\"curMileage\":2500},"
				+ "\"offLineActivity\":{\"status\":1,\"waitAppoint\":2,\"waitSign\":1}}]}");
		UserRunGroupActivity activity = open(1);
		ListView lv = (ListView) activity.findViewById(R.id.plv_user_rungroup);
		assertEquals(1, items(lv).getCount());
		View row = row(lv, 0);
		assertEquals("Dawn Runners", text(row, R.id.txt_rungroup_name));
		assertEquals("5km", text(row, R.id.txt_week_total));
		assertEquals("2 场", text(row, R.id.txt_order));
		// Clicking the row passes the club's clubId 3 on as the detail page's group id.
		lv.performItemClick(row, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getLongExtra("intent_rungroup_id", 0));
	}

	@Test
	public void myGroupsNoticeButtonOpensTheNotices() throws Exception {
		// A group with no weekTraining or offLineActivity data is enough for its notice button to
		// work.
		StandIn.answer("getMyClubListV2", "{\"status\":0,\"clubCount\":1,\"clubList\":[{\"clubId\":3,\"type\":1,\"name\":\"Dawn Runners\",\"role\":0}]}");
		UserRunGroupActivity activity = open(1);
		ListView lv = (ListView) activity.findViewById(R.id.plv_user_rungroup);
		row(lv, 0).findViewById(R.id.btn_anno).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GroupNoticeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getLongExtra("intent_rungroup_id", 0));
	}

	@Test
	public void anotherUsersPrivateGroupDoesNotOpen() throws Exception {
		// Hill Club is private (isPrivacy 1) and comes first; Bay Club is not private.
		StandIn.answer("getRunClubsFromPersonalSpace", "{\"status\":0,\"runClubList\":[{\"runClubId\":8,\"name\":\"Hill Club\",\"isPrivacy\":1},"
				+ "{\"runClubId\":9,\"name\":\"Bay Club\",\"isPrivacy\":0}]}");
		UserRunGroupActivity activity = open(7);
		ListView lv = (ListView) activity.findViewById(R.id.plv_user_rungroup);
		assertEquals(2, items(lv).getCount());
		assertEquals("Hill Club", text(row(lv, 0), R.id.txt_name));
		// The private row shows its privacy mark.
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.txt_privacy).getVisibility());
		lv.performItemClick(row(lv, 0), 0, 0);
		// Clicking the private group starts nothing, so the queue stays empty, and the next click
		// yields Bay Club's intent carrying runClubId 9.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		lv.performItemClick(row(lv, 1), 1, 0);
		assertEquals(9, shadowOf(activity).getNextStartedActivity().getLongExtra("intent_rungroup_id", 0));
	}
}
