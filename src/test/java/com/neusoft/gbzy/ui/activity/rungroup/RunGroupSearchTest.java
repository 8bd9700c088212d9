/*
 * Tests searching run groups and activities, with setUp starting StandIn, setting user 1 and
 * building the search screen. The first test answers the search with one club of type 1 and one
 * activity of type 2, types a keyword and taps search. It checks each row's text, then picks the
 * activity and expects the screen to finish with an OK result that carries the type and id. The
 * second test taps search with an empty field and expects a toast and an empty list.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching run groups and activities, and handing the chosen one back to the tab. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupSearchTest {

	private RunGroupSearchActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		activity = Robolectric.buildActivity(RunGroupSearchActivity.class).setup().get();
	}

	@Test
	public void findsGroupsAndActivitiesAndReturnsTheChosenOne() throws Exception {
		// The club entry gives clubId and memberCount, and the activity entry gives id and
		// tarLocation. Row 0 is checked for the count and row 1 for the location.
		StandIn.answer("searchClubAndActivity", "{\"status\":0,\"list\":[{\"type\":1,\"clubId\":3,\"name\":\"Dawn Runners\",\"memberCount\":20},"
				+ "{\"type\":2,\"id\":41,\"name\":\"Dawn long run\",\"repeatDay\":\"0\",\"tarLocation\":\"Park gate\",\"club\":{\"name\":\"Dawn Runners\"}}]}");
		((EditText) activity.findViewById(R.id.edt_search)).setText("dawn");
		activity.findViewById(R.id.btn_search).performClick();
		// 1000 ms gives 20 settle steps for the search answer to fill the list.
		StandIn.settle(1000);
		ListView lv = (ListView) activity.findViewById(R.id.plv_search_result);
		assertEquals(2, items(lv).getCount());
		assertEquals("人数：20人", text(row(lv, 0), R.id.txt_count));
		assertEquals("集合地点：Park gate", text(row(lv, 1), R.id.txt_location));
		// Picking row 1, the activity, is what finishes the screen and sets the result read below.
		lv.performItemClick(row(lv, 1), 1, 1);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("intent_result_type", 0));
		// The activity's id 41, not the club's clubId, comes back as intent_result_id.
		assertEquals(41, shadowOf(activity).getResultIntent().getLongExtra("intent_result_id", 0));
	}

	@Test
	public void blankKeywordSendsNothing() throws Exception {
		activity.findViewById(R.id.btn_search).performClick();
		// 300 ms gives six settle steps before the toast and the list are read.
		StandIn.settle(300);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, items((ListView) activity.findViewById(R.id.plv_search_result)).getCount());
	}
}
