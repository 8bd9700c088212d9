/*
 * Checks the room settings screen in one test: its member list from getChatroomMember, opening a
 * member, and the push switch. A change of the switch is written to the stored room and handed
 * back as the screen's result. The room is inserted into the local database before the screen
 * starts, and is read back by receiver id after the switch.
 */
package com.neusoft.gbzydemo.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A room's members and its push setting. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushSetTest {

	@Test
	public void membersShowAndMutingIsKeptAndReturned() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		ChatRoom room = new ChatRoom();
		room.setUserId(1);
		room.setReceiverId(12);
		room.setIsPush(1);
		AppContext.getDaoSession().getChatRoomDao().insert(room);
		// Cid, second in the reply but with role 1, is listed first; the tip counts both members
		// as (2).
		StandIn.answer("getChatroomMember", "{\"status\":0,\"memberList\":[{\"userId\":2,\"nickName\":\"Bob\"},"
				+ "{\"userId\":3,\"nickName\":\"Cid\",\"role\":1}]}");
		// resId 12 matches the stored room's receiver id, and the push flag of 1 matches its
		// isPush.
		Intent intent = new Intent().putExtra("resId", 12L).putExtra("type", 1).putExtra(MsgPushSetActivity.INTENT_CHAT_ISPUSH, 1);
		MsgPushSetActivity activity = Robolectric.buildActivity(MsgPushSetActivity.class, intent).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) activity.findViewById(R.id.lv_member);
		assertEquals("活动成员(2)", ((TextView) activity.findViewById(R.id.txt_tip)).getText().toString());
		assertEquals("Cid", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txt_name)).getText().toString());
		// Position 1 is Bob, listed after Cid, whose user id 2 goes into the started intent.
		lv.performItemClick(null, 1, 0);
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getLongExtra("user_id", 0));

		((CompoundButton) activity.findViewById(R.id.swt_set)).performClick();
		// One click turns push from 1 to 0 in the stored room.
		assertEquals(0, AppContext.getDaoSession().getChatRoomDao().queryRoomByRecieverId(12).getIsPush());
		activity.onBackPressed();
		// Back press sets result code 1002 and returns the new push flag, 0, in the result intent.
		assertEquals(1002, shadowOf(activity).getResultCode());
		assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra(MsgPushSetActivity.INTENT_CHAT_ISPUSH, 1));
	}
}
