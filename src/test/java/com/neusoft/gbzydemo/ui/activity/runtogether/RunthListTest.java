/*
 * Drives the run-activity list screen end to end. Server replies are set through StandIn before
 * the screen is built, and StandIn.settle lets the loads finish; the assertions then read rows,
 * started intents and the search result. One test walks list, tap, search and the create flow in
 * order, because every step uses the same activity instance and reads the next started intent
 * right after its own click.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventCreateActivity;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventCreateSelectActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding run activities: all of them by distance, a tap opens one, the search finds one by name; creating one. */
@RunWith(RobolectricTestRunner.class)
public class RunthListTest {

	/**
	 * Seconds, not milliseconds, because act writes startTime and endTime as epoch seconds; it is
	 * computed once when the class loads, so every entry shares one base.
	 */
	static final long NOW = System.currentTimeMillis() / 1000;

	/**
	 * Builds one list entry that starts one day ahead (NOW + 86400) and ends an hour after that
	 * (90000 - 86400 = 3600 s), with target 5000 and three members. The name goes in unescaped, so
	 * it must hold no quote.
	 */
	static String act(long id, String name) {
		return "{\"activityId\":" + id + ",\"name\":\"" + name + "\",\"location\":\"Lake park\",\"startTime\":" + (NOW + 86400)
				+ ",\"endTime\":" + (NOW + 90000) + ",\"targetMile\":5000,\"memberCount\":3,\"friendList\":[]}";
	}

	@Test
	public void findsOpensSearchesAndCreates() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getInstance().getPreAppUtils().put("guide_model_runtogether", 1);
		// A bare status 0 reply for the top section, so only the distance list fills the rows
		// checked below.
		StandIn.answer("getTopActAndAds", "{\"status\":0}");
		StandIn.answer("getAllActivitiesByDistance",
				"{\"status\":0,\"size\":2,\"actList\":[" + act(7, "Lake run") + "," + act(8, "Hill run") + "]}");
		RunthActivity activity = Robolectric.buildActivity(RunthActivity.class).setup().get();
		// Gives both replies time to arrive before the list is read.
		StandIn.settle(1500);

		ListView lv = (ListView) activity.findViewById(R.id.plv_runth);
		assertEquals(2, items(lv).getCount());
		assertEquals("Lake run", text(row(lv, 0), R.id.txt_name));
		// targetMile 5000 appears as 5.00公里 and memberCount 3 as 3人.
		assertEquals("5.00公里", text(row(lv, 0), R.id.txt_competion_length));
		assertEquals("3人", text(row(lv, 0), R.id.txt_action_left));

		// Position 3 of the list view is the row the assertions tie to the second entry, id 8, so
		// list positions run ahead of adapter indexes here.
		lv.performItemClick(null, 3, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunthDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(8L, next.getLongExtra("runth_id", 0));

		activity.findViewById(R.id.img_search).performClick();
		// Lets the search view open before its text is set. The lowercase query hill still finds
		// Hill run, so the match ignores case.
		StandIn.settle(100);
		((EditText) activity.findViewById(R.id.edt_search)).setText("hill");
		// The result list is read right after typing, with no further settle.
		ListView found = ((PullToRefreshListView) activity.findViewById(R.id.plv_search_result)).getRefreshableView();
		assertEquals(1, items(found).getCount());
		assertEquals("Hill run", text(row(found, 0), R.id.txt_name));

		// creating one: the kind is picked, then its create screen opens
		activity.findViewById(R.id.img_create).performClick();
		// The select screen is built from the intent that the create icon started, so it gets
		// whatever extras that intent carries.
		Activity select = Robolectric.buildActivity(RunGroupEventCreateSelectActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		select.findViewById(R.id.rel_create_team).performClick();
		Intent create = shadowOf(select).getNextStartedActivity();
		assertEquals(RunGroupEventCreateActivity.class.getName(), create.getComponent().getClassName());
		// Picking the team option must start the create screen with the team event type under
		// INTENT_EVENT_TYPE.
		assertEquals(RunGroupEventCreateActivity.EVENT_TYPE_TEAM, create.getIntExtra(RunGroupEventCreateActivity.INTENT_EVENT_TYPE, 0));
	}
}
