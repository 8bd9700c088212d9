/*
 * Checks the sign-count screen and the booked-users screen against one list of three members: Bo
 * not signed in (sign 0), and Cy and Di signed in (sign 1). The list is registered in setUp under
 * getActAppointAndSignList. The sign-count screen takes from_type 0 with an activity name, or
 * from_type 1 with a date range. When both requests are refused, the pull-to-refresh frame must
 * stop refreshing for either kind.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act.sign;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.act.AppointUserActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Who signed in to an activity and who did not, and who booked it on a day. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupSignCountTest {

	private static final String LIST = "{\"status\":0,\"list\":[{\"sign\":0,\"user\":{\"userId\":7,\"name\":\"Bo\"}},"
			+ "{\"sign\":1,\"user\":{\"userId\":8,\"name\":\"Cy\"}},{\"sign\":1,\"user\":{\"userId\":9,\"name\":\"Di\"}}]}";

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getActAppointAndSignList", LIST);
	}

	@Test
	public void countsSignIns() throws Exception {
		Intent intent = new Intent().putExtra("act_id", 41L).putExtra("name", "Dawn long run").putExtra("from_type", 0);
		ActSignCountActivity activity = Robolectric.buildActivity(ActSignCountActivity.class, intent).setup().get();
		StandIn.settle(1500);
		ExpandableListView lv = (ExpandableListView) activity.findViewById(R.id.expand_sign_count);
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		// Group 0 counts the two members with sign 1, so it shows "2人"; Bo, the only one with sign
		// 0, is the first child of group 1.
		assertEquals("2人", text(adapter.getGroupView(0, true, null, lv), R.id.txt_count));
		assertEquals("Bo", text(adapter.getChildView(1, 0, false, null, lv), R.id.txt_name));
	}

	@Test
	public void aRefusedListStopsTheRefresh() throws Exception {
		StandIn.answer("getActAppointAndSignList", "{\"status\":1}");
		StandIn.answer("getActAppointAndSignListByDate", "{\"status\":1}");
		// Each pair holds a from_type and the name extra; the name also labels the assertion, so a
		// failure shows which kind broke.
		for (String[] kind : new String[][] { { "0", "Dawn long run" }, { "1", "20240101-20240107" } }) {
			Intent intent = new Intent().putExtra("act_id", 41L).putExtra("name", kind[1])
					.putExtra("from_type", Integer.parseInt(kind[0]));
			ActSignCountActivity activity = Robolectric.buildActivity(ActSignCountActivity.class, intent).setup().get();
			StandIn.settle(1500);
			assertFalse(kind[1], ((PtrFrameLayout) activity.findViewById(R.id.ptr_main)).isRefreshing());
		}
	}

	@Test
	public void listsWhoBooked() throws Exception {
		// Here the activity id goes in as an int rather than a long, and the date is in seconds.
		Intent intent = new Intent().putExtra("intent_activity_id", 41).putExtra("intent_activity_date", 1700000000L);
		AppointUserActivity activity = Robolectric.buildActivity(AppointUserActivity.class, intent).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) activity.findViewById(R.id.plv_appoint);
		// All three members are listed, and each row's mark comes from its sign field: 0 as not
		// signed in, 1 as signed in.
		assertEquals(3, items(lv).getCount());
		assertEquals("Not signed in", text(row(lv, 0), R.id.txt_sign));
		assertEquals("Signed in", text(row(lv, 1), R.id.txt_sign));
	}
}
