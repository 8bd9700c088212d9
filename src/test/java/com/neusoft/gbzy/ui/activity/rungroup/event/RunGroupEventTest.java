/*
 * Checks the online event screens: the create form's input checks and two detail screens built
 * from different event JSON. The open helper answers the detail call with the given JSON, builds
 * the detail screen for event 61 and settles before returning. Any other call a test needs, such
 * as the member or team list, is answered before open, because the lists are read right after open
 * without another wait. Whether the ranking list or the team list shows, and the state label,
 * follow from isPK and from the start and end times in the JSON.
 */
package com.neusoft.gbzy.ui.activity.rungroup.event;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.common.AppraiseCreateActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Online events: the checks of the create form, an ended personal event's ranking, a coming team event's teams. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupEventTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * The activity id in the JSON can differ from the 61 put in the Intent; the team test passes
	 * 62 and still works.
	 */
	private RunGroupEventDetailActivity open(String event) throws Exception {
		StandIn.answer("getActivityDetail1_8_16", event);
		RunGroupEventDetailActivity activity = Robolectric.buildActivity(RunGroupEventDetailActivity.class,
				new Intent().putExtra("intent_rungroup_event_id", 61L)).setup().get();
		StandIn.settle(1500);
		return activity;
	}

	@Test
	public void createFormChecksNameAndStart() throws Exception {
		RunGroupEventCreateActivity activity = Robolectric.buildActivity(RunGroupEventCreateActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L)).setup().get();
		// An empty form is refused on the name first; only after a name is typed does the
		// start-time check show, so the checks run in that order.
		activity.findViewById(R.id.btn_finish).performClick();
		assertEquals("请输入赛事名", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edt_name)).setText("May challenge");
		activity.findViewById(R.id.btn_finish).performClick();
		assertEquals("请设置开始时间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rankingOfAnEndedPersonalEvent() throws Exception {
		// Answered before open so the ranking rows are there when the list is read straight after
		// open.
		StandIn.answer("getActivityMembersV2", "{\"status\":0,\"memberList\":[{\"user\":{\"userId\":7,\"name\":\"Bo\"},\"mileage\":12000,\"runRank\":1}]}");
		RunGroupEventDetailActivity activity = open("{\"status\":0,\"activityId\":61,\"activityName\":\"May challenge\",\"isPK\":0,"
				+ "\"isJoin\":1,\"memberCount\":9,\"startTime\":1714521600,\"endTime\":1717200000,\"club\":{\"clubId\":3}}");
		assertEquals("May challenge", text(activity.findViewById(R.id.txt_state).getRootView(), R.id.txt_name));
		assertEquals("已结束", text(activity.findViewById(R.id.txt_state).getRootView(), R.id.txt_state));
		ListView lv = (ListView) activity.findViewById(R.id.lv_detail);
		View bo = lv.getAdapter().getView(0, null, lv);
		assertEquals("Bo", text(bo, R.id.txt_name));
		// A mileage of 12000 shows as 12.00km, the value divided by 1000 with two decimals.
		assertEquals("12.00km", text(bo, R.id.txt_length));
		activity.findViewById(R.id.btn_appraise).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppraiseCreateActivity.class.getName(), next.getComponent().getClassName());
		// The appraise button must start the appraise screen with the event type, with -1 as the
		// default so a missing extra fails.
		assertEquals(AppraiseCreateActivity.APPR_TYPE_EVENT, next.getIntExtra(AppraiseCreateActivity.INTENT_APPR_TYPE, -1));
	}

	@Test
	public void teamsOfAComingTeamEvent() throws Exception {
		StandIn.answer("getActivityTeamsV2", "{\"status\":0,\"teamList\":[{\"teamId\":1,\"teamIndex\":1,\"teamName\":\"Larks\",\"teamSize\":4}]}");
		// A start one day (86400 s) ahead and an end a week (604800 s) after that makes the event
		// not yet begun.
		long start = System.currentTimeMillis() / 1000 + 86400;
		RunGroupEventDetailActivity activity = open("{\"status\":0,\"activityId\":62,\"activityName\":\"Team week\",\"isPK\":1,\"isAdmin\":1,"
				+ "\"teamCount\":2,\"memberCount\":8,\"startTime\":" + start + ",\"endTime\":" + (start + 604800) + ",\"club\":{\"clubId\":3}}");
		assertEquals("未开始", text(activity.findViewById(R.id.txt_state).getRootView(), R.id.txt_state));
		// The count line joins memberCount 8 and teamCount 2, with two spaces between the parts.
		assertEquals("人数：8人  小组数：2组", text(activity.findViewById(R.id.txt_state).getRootView(), R.id.txt_count));
		ListView lv = (ListView) activity.findViewById(R.id.lv_detail);
		assertEquals("Larks", text(lv.getAdapter().getView(0, null, lv), R.id.txt_name));
		// a tap on a team shows its members
		StandIn.answer("getActivityTeamMembersV2", "{\"status\":0,\"memberList\":[{\"user\":{\"userId\":7,\"name\":\"Bo\"}}]}");
		// A null view is passed since only the position matters for opening team 0.
		lv.performItemClick(null, 0, 0);
		View larks = lv.getAdapter().getView(0, null, lv);
		// The row view is made before the member reply has loaded, so the settle must come before
		// its inner member list is read.
		StandIn.settle(1000);
		ListView members = (ListView) larks.findViewById(R.id.lv_team_member);
		assertEquals("Bo", text(members.getAdapter().getView(0, null, members), R.id.txt_name));
		// isAdmin 1 in the event JSON is what makes the edit button visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_edit).getVisibility());
	}
}
