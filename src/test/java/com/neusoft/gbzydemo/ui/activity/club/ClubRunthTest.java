package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A club's run activities, and an admin starting a team run for the club. */
@RunWith(RobolectricTestRunner.class)
public class ClubRunthTest {

	@Test
	public void listsRunsAndCreatesATeamRun() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getClubActivity", "{\"status\":0,\"activityList\":[{\"activityId\":31,\"name\":\"Dawn 10k\","
				+ "\"startTime\":1500000000,\"endTime\":1500003600,\"deadline\":1500000000}]}");
		ClubRunthActivity activity = Robolectric.buildActivity(ClubRunthActivity.class,
				new Intent().putExtra("club_id", 5L).putExtra("is_club_admin", true)).setup().get();
		StandIn.settle(1500);
		ListAdapter runs = ((ListView) activity.findViewById(R.id.plv_runth)).getAdapter();
		assertEquals(1, runs.getCount() - ((ListView) activity.findViewById(R.id.plv_runth)).getFooterViewsCount()
				- ((ListView) activity.findViewById(R.id.plv_runth)).getHeaderViewsCount());

		activity.findViewById(R.id.lin_title_right).performClick();
		Intent select = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClubRunthCreateActivity.class, shadowOf(select).getIntentClass());
		ClubRunthCreateActivity create = Robolectric.buildActivity(ClubRunthCreateActivity.class, select).setup().get();
		create.findViewById(R.id.rel_create_team).performClick();
		Intent team = shadowOf(create).getNextStartedActivity();
		assertEquals(ClubRunthCreateTeamActivity.class, shadowOf(team).getIntentClass());
		assertEquals(5, team.getLongExtra("club_id", 0));
	}
}
