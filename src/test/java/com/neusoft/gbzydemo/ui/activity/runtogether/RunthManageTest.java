/*
 * Covers four screens reached from one run activity. Each is built with an intent carrying
 * runth_id 7 and filled from server replies set before setup. setUp resets StandIn and signs in
 * user 1 before each test, and submit is the shared way to press the title-bar action and read its
 * outcome as the latest toast. Team deletion, member removal and the join reply each follow a
 * pick-then-confirm order. The post screen checks results coming back both from the create screen
 * and from the place picker.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Managing a run activity: its teams, removing members, answering its messages, its posts. */
@RunWith(RobolectricTestRunner.class)
public class RunthManageTest {

	/**
	 * A new Intent per test instance. runth_id is read as a long, so the 7L literal matters:
	 * getLongExtra returns its default for an int extra.
	 */
	private final Intent runth = new Intent().putExtra("runth_id", 7L);

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// User 1 is the signed-in id; the member list and the message tests depend on it.
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * Presses the title-bar action, waits one second for any request, and returns the latest toast
	 * text. If the press shows no toast, the text of an earlier one comes back.
	 */
	private static String submit(Activity activity) throws Exception {
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void deletesTeamsButKeepsTwo() throws Exception {
		// Three teams, the third with only id and index; the list still shows all three.
		StandIn.answer("getActivityTeam", "{\"status\":0,\"size\":3,\"teamList\":[{\"teamId\":11,\"teamIndex\":1,\"teamName\":\"Red\","
				+ "\"teamSize\":2},{\"teamId\":12,\"teamIndex\":2,\"teamName\":\"Blue\",\"teamSize\":1},{\"teamId\":13,\"teamIndex\":3}]}");
		StandIn.answer("deleteActivityTeam", "{\"status\":0}");
		RunthTeamManagerActivity activity = Robolectric.buildActivity(RunthTeamManagerActivity.class, runth).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) activity.findViewById(R.id.plv_teams);
		assertEquals(3, items(lv).getCount());
		// teamSize 2 renders as ( 2人 ), with spaces inside the brackets.
		assertEquals("( 2人 )", text(row(lv, 0), R.id.txt_member_count));

		// Switches the list into delete mode; submitting with nothing picked only prompts.
		activity.findViewById(R.id.txt_delete_team).performClick();
		assertEquals("请选择要删除的队伍", submit(activity));
		// Picking rows 0 and 1 would leave one of three teams, below the floor of two, so the
		// submit is refused. A second tap on row 1 unpicks it, which leaves one deletion and two
		// teams.
		lv.performItemClick(null, 0, 0);
		lv.performItemClick(null, 1, 0);
		assertEquals("团队PK至少保留2支队伍", submit(activity));
		lv.performItemClick(null, 1, 0);
		assertEquals("删除队伍成功", submit(activity));
		assertEquals(2, items(lv).getCount());
	}

	@Test
	public void aTeamCountTooBigForANumberIsRefused() throws Exception {
		// No getActivityTeam reply is set here; the test only needs the add dialog.
		RunthTeamManagerActivity activity = Robolectric.buildActivity(RunthTeamManagerActivity.class, runth).setup().get();
		StandIn.settle(1000);
		activity.findViewById(R.id.txt_add_team).performClick();
		final Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.edt_input)).setText("99999999999");
		// 99999999999 has eleven digits, past the int limit of 2147483647. The screen still
		// answers with the 99-team limit instead of failing, and the captured output must show no
		// addActivityTeam request.
		String sent = StandIn.printed(() -> {
			input.findViewById(R.id.txt_confirm).performClick();
			StandIn.settle(1000);
		});
		assertEquals("你的活动最多只能存在99个队伍", ShadowToast.getTextOfLatestToast());
		assertFalse(sent, sent.contains("addActivityTeam"));
	}

	@Test
	public void removesPickedMembers() throws Exception {
		// Three members come back but the list shows two; the one left out has userId 1, the id
		// signed in by setUp.
		StandIn.answer("getActivityMember", "{\"status\":0,\"size\":3,\"memberList\":[{\"userId\":1,\"nickName\":\"Me\"},"
				+ "{\"userId\":2,\"nickName\":\"Ann\"},{\"userId\":3,\"nickName\":\"Bob\"}]}");
		StandIn.answer("deleteActivityMember", "{\"status\":0}");
		RunthMemberDeleteActivity activity = Robolectric.buildActivity(RunthMemberDeleteActivity.class, runth).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) activity.findViewById(R.id.lv_member);
		assertEquals(2, items(lv).getCount());
		// Picks the first shown row before submitting; success also sets RESULT_OK for the screen
		// that opened this one.
		lv.performItemClick(null, 0, 0);
		assertEquals("删除成功", submit(activity));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void agreesToAJoinRequest() throws Exception {
		// A type 0 message with status 0, sent from user 2 to user 1 (the signed-in id), shows as
		// a pending join request with an action button.
		StandIn.answer("getActivityMessage", "{\"status\":0,\"messageList\":[{\"messageId\":5,\"type\":0,\"status\":0,\"xId\":7,"
				+ "\"sponsorId\":2,\"recipientId\":1,\"name\":\"Ann\",\"message\":\"Phone,138\",\"createTime\":1500000000}]}");
		StandIn.answer("joinActivity", "{\"status\":0}");
		// This screen takes the id under its own INTENT_RUNTH_ID key rather than through the
		// shared runth intent.
		RunthMessageActivity activity = Robolectric.buildActivity(RunthMessageActivity.class,
				new Intent().putExtra(RunthMessageActivity.INTENT_RUNTH_ID, 7L)).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) activity.findViewById(R.id.lv_notification);
		View request = row(lv, 0);
		assertEquals("Ann", text(request, R.id.txt_name));
		// Agreeing sends joinActivity. After its reply the row is built again from the adapter, so
		// the assertions see the updated item.
		request.findViewById(R.id.btn_action).performClick();
		StandIn.settle(1000);
		assertEquals("已同意Ann加入活动", ShadowToast.getTextOfLatestToast());
		View again = row(lv, 0);
		assertFalse(again.findViewById(R.id.btn_action).isEnabled());
		assertEquals("已加入", text(again, R.id.btn_action));
	}

	@Test
	public void listsPostsAndOpensANewOne() throws Exception {
		// One post of traceType 1 with its three lists empty, so exactly one row shows.
		StandIn.answer("mainTraceDisplay", "{\"status\":0,\"traceList\":[{\"traceId\":4,\"userId\":2,\"nickName\":\"Ann\",\"traceType\":1,"
				+ "\"content\":\"Nice run\",\"siteName\":\"\",\"sportsType\":\"\",\"mList\":[],\"cList\":[],\"pList\":[]}]}");
		RunthTrackActivity activity = Robolectric.buildActivity(RunthTrackActivity.class, runth).setup().get();
		StandIn.settle(1000);
		assertEquals(1, items(((PullToRefreshListView) activity.findViewById(R.id.plv_track)).getRefreshableView()).getCount());
		// The title-bar button opens the create screen and forwards runth_id 7.
		activity.findViewById(R.id.lin_title_right).performClick();
		Intent post = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunthTrackCreateActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(7L, post.getLongExtra("runth_id", 0));
		// the new post's place is picked and shows
		RunthTrackCreateActivity create = Robolectric.buildActivity(RunthTrackCreateActivity.class, post).setup().get();
		// Opens the place picker. Its answer comes back with LOCATION_RESULT_CODE and a
		// LocationListEntity under location, with only the address set.
		create.findViewById(R.id.rel_location).performClick();
		Intent place = shadowOf(create).getNextStartedActivity();
		LocationListEntity lake = new LocationListEntity();
		lake.setAddress("Lake park");
		shadowOf(create).receiveResult(place, LocationListActivity.LOCATION_RESULT_CODE, new Intent().putExtra("location", lake));
		assertEquals("Lake park", text(create.findViewById(R.id.rel_location).getRootView(), R.id.txt_location));
		// After the create screen reports RESULT_OK, backing out passes RESULT_OK on and finishes.
		shadowOf(activity).receiveResult(post, Activity.RESULT_OK, null);
		activity.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
