/*
 * Tests the recommended-activities screen and the route from it to the service chat. The first
 * test answers the joined and all-activities requests and checks the single joined row's text and
 * finished mark. It then switches to the all tab and follows the second row to the run-activity
 * detail screen with id 82. The second test follows the title's right button to the join screen,
 * then that screen's service button to a chat. Rows are read through items, row and text from
 * RunGroupTests.
 */
package com.neusoft.gbzy.ui.activity.more;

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
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The more tab's recommended activities: those joined, all of them, and asking to have one recommended. */
@RunWith(RobolectricTestRunner.class)
public class MoreRecommendTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void showsJoinedThenAllActivities() throws Exception {
		// runMileage 42195 metres is expected to show as 42.19km and rankOfAct 3 as NO.3. isEnd 1
		// is expected to make the finished mark visible.
		StandIn.answer("getMyTopActs", "{\"status\":0,\"myActList\":[{\"actId\":81,\"actType\":0,\"rankOfAct\":3,\"runMileage\":42195,\"isEnd\":1}]}");
		StandIn.answer("getAllTopActs", "{\"status\":0,\"allActList\":[{\"actId\":81},{\"actId\":82}]}");
		RecommendActivitiesActivity activity = Robolectric.buildActivity(RecommendActivitiesActivity.class).setup().get();
		// 1500 ms gives 30 settle steps for both answers to arrive.
		StandIn.settle(1500);
		ListView mine = (ListView) activity.findViewById(R.id.plv_recom_activities);
		assertEquals(1, items(mine).getCount());
		assertEquals("个人排名：NO.3   个人里程：42.19km", text(row(mine, 0), R.id.txt_my_info));
		assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.txt_finished).getVisibility());

		activity.findViewById(R.id.rb_all).performClick();
		StandIn.settle(1500);
		// The all list is found in the second fragment, index 1, after the all tab is clicked. It
		// uses the same list id as the joined list, so it must be looked up inside that fragment's
		// view.
		ListView all = (ListView) activity.getSupportFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.plv_recom_activities);
		assertEquals(2, items(all).getCount());
		// Row 1 holds actId 82, which the screen passes on as runth_id.
		all.performItemClick(row(all, 1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunthDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(82, next.getLongExtra("runth_id", 0));
	}

	@Test
	public void asksTheServiceToRecommendOne() throws Exception {
		// No answers are set here, because the test only follows clicks that start other screens.
		RecommendActivitiesActivity activity = Robolectric.buildActivity(RecommendActivitiesActivity.class).setup().get();
		activity.findViewById(R.id.lin_title_right).performClick();
		Intent join = shadowOf(activity).getNextStartedActivity();
		assertEquals(JoinActivitiesActivity.class.getName(), join.getComponent().getClassName());
		JoinActivitiesActivity joinActivity = Robolectric.buildActivity(JoinActivitiesActivity.class, join).setup().get();
		joinActivity.findViewById(R.id.btn_service).performClick();
		Intent chat = shadowOf(joinActivity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// No answer in this test carries 108604, so the chat's resId comes from the join screen's
		// service button.
		assertEquals(108604L, chat.getLongExtra("resId", 0));
	}
}
