/*
 * Drives the week-training screen and the training-count screen of group 3 through Robolectric.
 * Each request gets its JSON from StandIn.answer, and StandIn.settle lets the load run before the
 * lists are read. The first test checks how metre figures become kilometre text, and that the
 * title's right button passes the group id on to the count screen. The second checks the pace
 * column, the period switch and the member search, whose result depends on the answer registered
 * just before the search is clicked.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** A run group's week training, and its training ranking by period with a search of members. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupTrainTest {

	/**
	 * One ranked member: 1800 s over 5000 m gives 1800 / 5 = 360 s per km, which the row shows as
	 * 6.00min/km.
	 */
	private static final String RANK = "{\"status\":0,\"list\":[{\"userId\":7,\"nickName\":\"Bo\",\"rank\":1,\"totalMiles\":5000,\"totalTime\":1800}]}";

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Every test in this class runs as user 1.
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void showsTheWeeksTrainingAndOpensTheCounts() throws Exception {
		// Distances are in metres: weekMileage 12000 shows as 12.00km with two decimals, while the
		// aims 10000 and 20000 show as whole numbers, 10km and 20km.
		StandIn.answer("getRunClubTrainingRankOfWeek", "{\"status\":0,\"clubAim\":20000,\"sumMileage\":12000,"
				+ "\"list\":[{\"userId\":7,\"nickName\":\"Bo\",\"rank\":1,\"weekMileage\":12000,\"userAim\":10000,\"sumTime\":3600}]}");
		WeekTrainActivity activity = Robolectric.buildActivity(WeekTrainActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L)).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) activity.findViewById(R.id.plv_week_train);
		assertEquals(1, items(lv).getCount());
		View bo = row(lv, 0);
		assertEquals("12.00km", text(bo, R.id.txt_week_train));
		assertEquals("10km", text(bo, R.id.txt_person_target));
		assertEquals("20km", text(bo, R.id.txt_group_target));
		activity.findViewById(R.id.lin_title_right).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrainCountActivity.class.getName(), next.getComponent().getClassName());
		// The long id 3 from the opening intent is the one passed on; the default 0 would mean the
		// extra was absent.
		assertEquals(3, next.getLongExtra("intent_rungroup_id", 0));
	}

	@Test
	public void ranksByPeriodAndFindsAMember() throws Exception {
		StandIn.answer("getRunClubTrainingRank", RANK);
		TrainCountActivity activity = Robolectric.buildActivity(TrainCountActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L)).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) activity.findViewById(R.id.plv_train_count);
		assertEquals("Bo", text(row(lv, 0), R.id.txt_rank_name));
		assertEquals("6.00min/km", text(row(lv, 0), R.id.txt_rank_avg));
		activity.findViewById(R.id.rbtn_train_month).performClick();
		// The month button switches the ranking to type 2.
		assertEquals(2, activity.getmType());

		// Clicking search while the field is still empty leaves the result list hidden.
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.lv_search).getVisibility());
		// The answer is swapped before the second search, so that search gets an empty list: the
		// screen reports the member as not found and makes the result list visible.
		StandIn.answer("getRunClubTrainingRank", "{\"status\":0,\"list\":[]}");
		((EditText) activity.findViewById(R.id.edt_search)).setText("Zed");
		activity.findViewById(R.id.btn_search).performClick();
		StandIn.settle(1000);
		assertEquals("没有找到该成员", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_search).getVisibility());
	}
}
