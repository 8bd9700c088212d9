/*
 * Checks the list of a user's run activities and opening one of them. act() builds one activity's
 * JSON, starting a day after now and ending an hour later. The test gives getMyActivity a two-item
 * reply, launches the list for user 5, checks the rows with the RunGroupTests helpers and clicks
 * the second row.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's run activities, as the space opens them, and one of them opened. */
@RunWith(RobolectricTestRunner.class)
public class UserRunthTest {

	private static String act(long id, String name) {
		// Seconds since the epoch plus 86400, which puts the start one day after the current time.
		long start = System.currentTimeMillis() / 1000 + 86400;
		return "{\"activityId\":" + id + ",\"name\":\"" + name + "\",\"location\":\"Lake park\",\"startTime\":" + start
				+ ",\"endTime\":" + (start + 3600) + ",\"targetMile\":5000,\"memberCount\":3,\"friendList\":[]}";
	}

	@Test
	public void listsTheUsersActivitiesAndOpensOne() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getMyActivity", "{\"status\":0,\"size\":2,\"activityList\":[" + act(7, "Lake run") + ","
				+ act(8, "Hill run") + "]}");
		UserRunthActivity a = Robolectric.buildActivity(UserRunthActivity.class, new Intent().putExtra("user_id", 5L))
				.setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) a.findViewById(R.id.plv_runth);
		assertEquals(2, items(lv).getCount());
		assertEquals("Hill run", text(row(lv, 1), R.id.txt_name));

		// runth_id 8 comes from the row at position 1, not from the id argument, which is 0.
		lv.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RunthDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(8L, next.getLongExtra("runth_id", 0));
	}
}
