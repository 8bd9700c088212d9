/*
 * Drives a club's run list through to a new team run: the list loads from the queued
 * getClubActivity reply, the admin's title button leads through the create chooser to the team
 * form, and saving the form returns to the list. Each screen is built from the intent the one
 * before it started, so club id 5 has to travel the whole chain and come back on the final intent.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A club's run activities, and an admin starting a team run for the club. */
@RunWith(RobolectricTestRunner.class)
public class ClubRunthTest {

	@Test
	public void listsRunsAndCreatesATeamRun() throws Exception {
		StandIn.start();
		// The user id is set before any activity is built, since setup runs onCreate and its
		// requests may read it at once.
		AppContext.getInstance().setUserId_2(1);
		// Queued before the activity is built because setup may send the list request during
		// onCreate.
		StandIn.answer("getClubActivity", "{\"status\":0,\"activityList\":[{\"activityId\":31,\"name\":\"Dawn 10k\",\"location\":\"Riverside\","
				+ "\"startTime\":1500000000,\"endTime\":1500003600,\"deadline\":1500000000}]}");
		ClubRunthActivity activity = Robolectric.buildActivity(ClubRunthActivity.class,
				new Intent().putExtra("club_id", 5L).putExtra("is_club_admin", true)).setup().get();
		// Settling lets the reply arrive and reach the adapter before the count is read.
		StandIn.settle(1500);
		ListAdapter runs = ((ListView) activity.findViewById(R.id.plv_runth)).getAdapter();
		// The adapter's count includes the list's header and footer views, so both are subtracted;
		// the one run in the reply leaves exactly 1.
		assertEquals(1, runs.getCount() - ((ListView) activity.findViewById(R.id.plv_runth)).getFooterViewsCount()
				- ((ListView) activity.findViewById(R.id.plv_runth)).getHeaderViewsCount());

		// The admin flag was passed as true, and the title's right button is the way into creating
		// a run.
		activity.findViewById(R.id.lin_title_right).performClick();
		Intent select = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClubRunthCreateActivity.class, shadowOf(select).getIntentClass());
		ClubRunthCreateActivity create = Robolectric.buildActivity(ClubRunthCreateActivity.class, select).setup().get();
		create.findViewById(R.id.rel_create_team).performClick();
		Intent team = shadowOf(create).getNextStartedActivity();
		assertEquals(ClubRunthCreateTeamActivity.class, shadowOf(team).getIntentClass());
		// Club id 5, passed as a long extra to the list, must reach the team form unchanged.
		assertEquals(5, team.getLongExtra("club_id", 0));

		ClubRunthCreateTeamActivity form = Robolectric.buildActivity(ClubRunthCreateTeamActivity.class, team).setup().get();
		// Queued after the form is built and before the save click, so the save request finds this
		// reply.
		StandIn.answer("createActivity", "{\"status\":0,\"activityId\":9}");
		((EditText) form.findViewById(R.id.edt_runth_name)).setText("Team relay");
		form.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		Intent back = shadowOf(form).getNextStartedActivity();
		assertEquals(ClubRunthActivity.class, shadowOf(back).getIntentClass());
		assertEquals(5, back.getLongExtra("club_id", 0));
		// the list already open is brought back, not made anew
		int reuse = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		// Masking with both flags checks that each one is set, whatever other flags the intent
		// carries.
		assertEquals(reuse, back.getFlags() & reuse);
	}
}
