/*
 * Drives the live-room screens through Robolectric, with server replies queued by StandIn.answer
 * and let through by StandIn.settle. The creation test picks a listed friend, then adds a stranger
 * through the friend search screen. The search screen's result intent is handed back to the
 * creation screen before the room is created. The settings tests load three members into a grid
 * that also holds two action cells, then add, delete and rename. Each reply must be queued before
 * the action that requests it, and settle must run before asserting on what the reply changes.
 */
package com.neusoft.gbzydemo.ui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveMapAbsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Creating a live room with friends (one found by search), and its settings. */
@RunWith(RobolectricTestRunner.class)
public class LiveCreateTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Every test acts as user 1, who is also the chairmanId in the settings data below.
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void createsARoomWithAFriendAndOneFoundBySearch() throws Exception {
		StandIn.answer("getRunFriendsList18", "{\"status\":0,\"delFriendsList\":[],\"friendsList\":["
				+ "{\"friendId\":11,\"nickName\":\"Bob\"},{\"friendId\":12,\"nickName\":\"Cid\"}]}");
		LiveCreateActivity create = Robolectric.buildActivity(LiveCreateActivity.class).setup().get();
		// The friend list arrives only after the reply is let through, so settle before counting
		// the two friends.
		StandIn.settle(1500);
		ListView lv = (ListView) create.findViewById(R.id.lv_live);
		assertEquals(2, create.mAdapter.getCount());

		// With the name field still empty and no createClub answer queued, the create button only
		// shows the enter-a-name toast.
		create.findViewById(R.id.lin_title_right).performClick();
		assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());

		// Position 1 picks friend 11, as the picked string asserted below shows, so the first
		// friend sits at position 1.
		lv.performItemClick(null, 1, 0);
		create.findViewById(R.id.rel_add_other_friend).performClick();
		// The search screen is built from the exact intent the creation screen started, so
		// receiveResult below can match the result to this request.
		Intent search = shadowOf(create).getNextStartedActivity();
		FriendSeachAddActivity seach = Robolectric.buildActivity(FriendSeachAddActivity.class, search).setup().get();
		EditText edt = (EditText) seach.findViewById(R.id.edt_friend_search);
		// A reply with both friendsList and strangersList empty makes the search show the no-match
		// toast instead of rows.
		StandIn.answer("searchFriends", "{\"status\":0,\"friendsList\":[],\"strangersList\":[]}");
		edt.setText("Nobody");
		edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.settle(1000);
		assertEquals("没有查询到相关好友！", ShadowToast.getTextOfLatestToast());

		// Strangers fill the same result list, so one stranger gives a count of 1.
		StandIn.answer("searchFriends", "{\"status\":0,\"friendsList\":[],\"strangersList\":[{\"friendId\":21,\"nickName\":\"Dan\"}]}");
		edt.setText("Dan");
		edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.settle(1000);
		ListView found = (ListView) seach.findViewById(R.id.lv_friend);
		assertEquals(1, found.getAdapter().getCount());
		// Tapping the row's add button finishes the search screen and puts the chosen person, id
		// 21, in the result under selected_friend_info.
		found.getAdapter().getView(0, null, found).findViewById(R.id.txt_add).performClick();
		assertTrue(seach.isFinishing());
		Intent picked = shadowOf(seach).getResultIntent();
		assertEquals(21, ((FriendPickEntity) picked.getSerializableExtra("selected_friend_info")).getId());

		// Handing the result back keeps the two kinds of pick apart: list friends and searched
		// people go to separate adapters, each as ids followed by a comma, here "11," and "21,".
		shadowOf(create).receiveResult(search, Activity.RESULT_OK, picked);
		assertEquals("11,", create.mAdapter.getPickedFriends());
		assertEquals("21,", create.mOtherFriendAdapter.getPickedFriends());
		// With a name set, the create button calls createClub; a success reply shows the created
		// toast and sets RESULT_OK for the caller.
		StandIn.answer("createClub", "{\"status\":0,\"clubId\":7}");
		((EditText) create.findViewById(R.id.edt_name)).setText("Dawn");
		create.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		assertEquals("直播室创建成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
	}

	/**
	 * Three members with user 1 in the middle, named as chairman.
	 */
	private static final String MEMBERS = "{\"status\":0,\"chairmanId\":1,\"memberList\":["
			+ "{\"userId\":2,\"nickName\":\"Bob\"},{\"userId\":1,\"nickName\":\"Ann\"},{\"userId\":3,\"nickName\":\"Cid\"}]}";

	@Test
	public void settingsAddDeleteAndRename() throws Exception {
		StandIn.answer("getClubMember", MEMBERS);
		LiveSettingsActivity settings = Robolectric.buildActivity(LiveSettingsActivity.class,
				new Intent().putExtra("liveStudioId", 7L)).setup().get();
		StandIn.settle(1000);
		GridView grid = (GridView) settings.findViewById(R.id.gv_live_member);
		// Three members plus two cells: position 3 opens the add screen and position 4 turns on
		// deleting, as the clicks below show.
		assertEquals(5, grid.getAdapter().getCount());

		grid.performItemClick(null, 3, 0);
		Intent add = shadowOf(settings).getNextStartedActivity();
		assertEquals(LiveAddMemberActivity.class.getName(), add.getComponent().getClassName());
		// The add screen receives the room id 7 under the same liveStudioId key.
		assertEquals(7L, add.getLongExtra("liveStudioId", 0));

		// Position 4 switches the grid into delete mode, so the row views built next carry a
		// working img_delete.
		grid.performItemClick(null, 4, 0);
		StandIn.answer("deleteClubMember", "{\"status\":0}");
		// Deleting the member at position 1 after a success reply drops the count from 5 to 4.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_delete).performClick();
		StandIn.settle(1000);
		assertEquals("删除成员成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, grid.getAdapter().getCount());

		EditText name = (EditText) settings.findViewById(R.id.edt_live_name);
		// A name of a single space is refused like an empty one.
		name.setText(" ");
		settings.findViewById(R.id.lin_title_right).performClick();
		assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
		StandIn.answer("editClub", "{\"status\":0}");
		name.setText("Dusk");
		settings.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		// Saving sets the result code LIVE_CHANGE_RESULT_SETTINGS and returns the new name under
		// newName.
		assertEquals(LiveMapAbsActivity.LIVE_CHANGE_RESULT_SETTINGS, shadowOf(settings).getResultCode());
		assertEquals("Dusk", shadowOf(settings).getResultIntent().getStringExtra("newName"));
	}

	@Test
	public void aDoubleTapOnDeleteRemovesOnlyThatMember() throws Exception {
		StandIn.answer("getClubMember", MEMBERS);
		LiveSettingsActivity settings = Robolectric.buildActivity(LiveSettingsActivity.class,
				new Intent().putExtra("liveStudioId", 7L)).setup().get();
		StandIn.settle(1000);
		GridView grid = (GridView) settings.findViewById(R.id.gv_live_member);
		grid.performItemClick(null, 4, 0);
		StandIn.answer("deleteClubMember", "{\"status\":0}");
		// Only one deleteClubMember answer is queued, and two clicks on the same button must still
		// remove a single member: 4 cells remain and user 3 moves up to position 1.
		View bob = grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_delete);
		bob.performClick();
		bob.performClick();
		StandIn.settle(1000);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(3, ((MemberEntity) grid.getAdapter().getItem(1)).getUserId());
	}
}
