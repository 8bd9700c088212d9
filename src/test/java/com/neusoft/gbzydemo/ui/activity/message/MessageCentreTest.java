/*
 * Exercises the message screen in its notice and chat modes. Each test sets the getNoticeList
 * reply, builds the activity with an intent that picks the mode, and lets the loading run. Rows
 * are read by asking the list's adapter for a view, and the button on that same view is clicked.
 * Its text and enabled state then show the outcome of the approve, add, signup or apply request.
 * In chat mode the rooms come from the getChatList reply, also when the local database already
 * holds a room for the same receiver. A click on a room opens the chat with its id and full name.
 */
package com.neusoft.gbzydemo.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatRoom;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message centre: notices from the server, acting on them, and the chat rooms. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	/**
	 * A friend-request notice: sumMile 12340 shows as 12.34 km and rank 3 as No.3 in its info
	 * line.
	 */
	private static final String FRIEND = "{\"type\":3000,\"pId\":7,\"pName\":\"Bob\",\"status\":2,\"sumMile\":12340,\"rank\":3}";
	/**
	 * A notice naming a run activity with xId 5, whose row shows its xName.
	 */
	private static final String RUN = "{\"type\":301,\"pId\":8,\"pName\":\"Cid\",\"xId\":5,\"xName\":\"Lake run\",\"status\":0}";

	private MessageActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// The local room rows in the chat tests are stored under this user id, 1.
		AppContext.getInstance().setUserId_2(1);
	}

	private void open(Intent intent, String notices) throws Exception {
		// Notices are a comma-joined JSON fragment placed inside the noticeList array; an empty
		// string gives an empty list.
		StandIn.answer("getNoticeList", "{\"status\":0,\"noticeList\":[" + notices + "]}");
		activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		StandIn.settle(1000);
	}

	/** Row i of a list, as its adapter shows it. */
	private View row(int list, int i) {
		// The adapter builds a fresh view at i; clicks on that view's button change the same view,
		// which later checks read.
		ListView lv = (ListView) activity.findViewById(list);
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void noticesShowAndAFriendIsAccepted() throws Exception {
		open(new Intent(), FRIEND + "," + RUN);
		ListView notices = (ListView) activity.findViewById(R.id.plv_notice);
		// The notice list carries a header, so the count is read from the wrapped adapter: 2
		// notices give 2.
		assertEquals(2, ((HeaderViewListAdapter) notices.getAdapter()).getWrappedAdapter().getCount());
		View friend = row(R.id.plv_notice, 0);
		assertEquals("Bob", text(friend, R.id.txt_name));
		assertEquals("总跑量12.34公里    总排名 No.3", text(friend, R.id.txt_infos));
		assertEquals("接受", text(friend, R.id.btn_action));
		assertEquals("Lake run", text(row(R.id.plv_notice, 1), R.id.txt_x_name));

		StandIn.answer("approveRunFriends", "{\"status\":0}");
		friend.findViewById(R.id.btn_action).performClick();
		StandIn.settle(1000);
		assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
		// Success changes the button's text and disables it.
		assertEquals("已添加", text(friend, R.id.btn_action));
		assertFalse(friend.findViewById(R.id.btn_action).isEnabled());
	}

	@Test
	public void refusedFriendAcceptanceSaysSo() throws Exception {
		open(new Intent(), FRIEND);
		View friend = row(R.id.plv_notice, 0);
		StandIn.answer("approveRunFriends", "{\"status\":1}");
		friend.findViewById(R.id.btn_action).performClick();
		StandIn.settle(1000);
		assertEquals("添加好友失败", ShadowToast.getTextOfLatestToast());
		// On refusal the button keeps its accept text.
		assertEquals("接受", text(friend, R.id.btn_action));
	}

	@Test
	public void aRecommendedFriendThatCannotBeAddedSaysSo() throws Exception {
		open(new Intent(), "{\"type\":303,\"pId\":8,\"pName\":\"Cid\",\"xId\":9,\"xName\":\"Dan\",\"status\":0}");
		View friend = row(R.id.plv_notice, 0);
		// A reply that is not JSON ends in the same failure toast as a refused acceptance.
		StandIn.answer("addFriend", "busy");
		friend.findViewById(R.id.btn_action).performClick();
		StandIn.settle(1000);
		assertEquals("添加好友失败", ShadowToast.getTextOfLatestToast());
		assertEquals("接受", text(friend, R.id.btn_action));
	}

	@Test
	public void aRunActivityIsJoined() throws Exception {
		open(new Intent(), RUN);
		View run = row(R.id.plv_notice, 0);
		// Joining takes two requests in turn, the verify info and then the signup, hence the
		// longer settle.
		StandIn.answer("getActivityVerifyInfo", "{\"status\":0,\"activityId\":5,\"activityType\":2,\"verify\":0,\"verifyItem\":\"\"}");
		StandIn.answer("signupActivity", "{\"status\":0}");
		run.findViewById(R.id.btn_action).performClick();
		StandIn.settle(1500);
		assertEquals("已加入", text(run, R.id.btn_action));
		assertFalse(run.findViewById(R.id.btn_action).isEnabled());
	}

	@Test
	public void aClubWithVerificationWaitsForIt() throws Exception {
		open(new Intent(), "{\"type\":302,\"pId\":9,\"pName\":\"Dan\",\"xId\":6,\"xName\":\"Lake club\",\"status\":0}");
		View club = row(R.id.plv_notice, 0);
		// With verify 1 the button moves to the waiting state once the application is sent.
		StandIn.answer("getClubVerifyInfo", "{\"status\":0,\"verify\":1,\"verifyItem\":\"\"}");
		StandIn.answer("applyForClub", "{\"status\":0}");
		club.findViewById(R.id.btn_action).performClick();
		StandIn.settle(1500);
		assertEquals("等待验证", text(club, R.id.btn_action));
		assertFalse(club.findViewById(R.id.btn_action).isEnabled());
	}

	@Test
	public void aFirstLoadKeepsTheServersRooms() throws Exception {
		StandIn.answer("getChatList", "{\"status\":0,\"chatList\":[{\"receiverId\":12,\"xId\":12,\"type\":2,"
				+ "\"xName\":\"Lake club\",\"memberCount\":3,\"isPush\":1}]}");
		// The chat type in the intent switches the screen to rooms; the notice reply is set empty,
		// and getChatList is answered before the activity is built.
		open(new Intent().putExtra(MessageActivity.INTENT_TYPE, MessageActivity.MESSAGE_TYPE_CHAT), "");
		StandIn.settle(1500);
		// With no local room, the server's room is listed.
		assertEquals("Lake c...(3)", text(row(R.id.lv_msg, 0), R.id.txt_name));
	}

	@Test
	public void chatRoomsShowAndOpenTheChat() throws Exception {
		ChatRoom room = new ChatRoom();
		room.setUserId(1);
		room.setReceiverId(12);
		room.setxId(12);
		room.setType(2);
		room.setxName("Lake club");
		room.setMemberCount(3);
		room.setIsPush(1);
		// The room for receiver 12 is stored first with isPush 1, while the server then answers
		// for the same room with isPush 0.
		AppContext.getDaoSession().getChatRoomDao().insert(room);
		StandIn.answer("getChatList", "{\"status\":0,\"chatList\":[{\"receiverId\":12,\"xId\":12,\"type\":2,"
				+ "\"xName\":\"Lake club\",\"memberCount\":3,\"isPush\":0}]}");
		open(new Intent().putExtra(MessageActivity.INTENT_TYPE, MessageActivity.MESSAGE_TYPE_CHAT), "");
		StandIn.settle(1500);

		ListView lv = (ListView) activity.findViewById(R.id.lv_msg);
		View club = row(R.id.lv_msg, 0);
		// names longer than 6 characters are cut
		assertEquals("Lake c...(3)", text(club, R.id.txt_name));
		// The notice image is visible although the server reply says isPush 0.
		assertEquals(View.VISIBLE, club.findViewById(R.id.img_notice).getVisibility());

		// The started chat gets the room's resId 12 and its full name with the count, "Lake
		// club(3)", uncut unlike the list row.
		lv.performItemClick(club, 0, 0);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class, shadowOf(chat).getIntentClass());
		assertEquals(12, chat.getLongExtra("resId", 0));
		assertEquals("Lake club(3)", chat.getStringExtra("name"));
	}
}
