/*
 * Checks the member picker of a group chat, fed by the getChatroomMember reply. The list leaves
 * out the user's own entry, narrows to the typed nickname and returns the clicked member's name as
 * the result. A second test types before any reply has arrived.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.message.ChatMemberResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking the member to reply to in a group chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMemberTest {

	@Test
	public void membersBarTheUserFilterAndAnswerTheChosenName() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// Four members, and user 1 is Ann, so the list shows 3.
		StandIn.answer("getChatroomMember", "{\"status\":0,\"memberList\":[{\"userId\":1,\"nickName\":\"Ann\"},"
				+ "{\"userId\":2,\"nickName\":\"Bob\",\"role\":1},{\"userId\":3,\"nickName\":\"Bobby\"},{\"userId\":4,\"nickName\":\"Cid\"}]}");
		// resId 12 with type 2 opens the room's member list.
		Intent intent = new Intent().putExtra("resId", 12L).putExtra("type", 2);
		ChatMemberActivity activity = Robolectric.buildActivity(ChatMemberActivity.class, intent).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) activity.findViewById(R.id.lv_member);
		assertEquals(3, lv.getAdapter().getCount());

		((EditText) activity.findViewById(R.id.edt_nick)).setText(" BOB");
		// " BOB", with a leading space and capitals, still matches Bob and Bobby, leaving 2 rows
		// while Cid drops.
		assertEquals(2, lv.getAdapter().getCount());
		// Row 1 of the narrowed list is Bobby, row 0 is Bob.
		lv.performItemClick(null, 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Bobby", shadowOf(activity).getResultIntent().getStringExtra(ChatMemberActivity.INTENT_CHAT_MEMBER));
	}

	@Test
	public void typingBeforeTheMembersArriveKeepsTheScreen() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// No reply is queued and no type is passed, so typing reaches the filter with no members
		// loaded.
		ChatMemberActivity activity = Robolectric.buildActivity(ChatMemberActivity.class,
				new Intent().putExtra("resId", 12L)).setup().get();
		((EditText) activity.findViewById(R.id.edt_nick)).setText("bo");
		assertFalse(activity.isFinishing());
	}
}
