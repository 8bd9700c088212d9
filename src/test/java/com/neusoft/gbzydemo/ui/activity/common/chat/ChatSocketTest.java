/*
 * Runs chat over a local socket server: SocketService connects as user 1, and Member opens a
 * second MINA connection logged in as user 2 with the app's codec. Texts, images and voice sent
 * from ChatActivity are read back from Member's queue, and Member's texts are checked in the chat
 * rows, the unread count and the message centre. connect must run before a Member is made, since
 * the service's session is awaited first. tearDown closes the member and destroys the service,
 * then waits for the session to clear so the next test starts unconnected; notification and
 * offline tests never connect.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.neusoft.app.http.util.LocalServer;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.http.socket.SocketMsgId;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatClient;
import com.neusoft.gbzydemo.http.socket.codec.CmccSipcCodecFactory;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.message.MessageActivity;
import com.neusoft.gbzydemo.utils.noti.NotiManager;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Chat through the socket stand-in: the user (1) and another member (2) on the same server. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

	/** Member 2, connected to the stand-in as the app connects; keeps the chats pushed to it. */
	static class Member extends IoHandlerAdapter {
		/**
		 * Filled by messageReceived on MINA's I/O thread and drained by next on the test thread,
		 * so a blocking queue is used.
		 */
		final BlockingQueue<JsonObject> chats = new LinkedBlockingQueue<JsonObject>();
		final NioSocketConnector connector = new NioSocketConnector();
		/**
		 * Set once in the constructor and used by say and close.
		 */
		IoSession session;

		Member() {
			// The same codec as the app, so frames are encoded and split alike.
			connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CmccSipcCodecFactory()));
			connector.setHandler(this);
			// awaitUninterruptibly blocks until the connection is made, so the session is ready
			// for the login write.
			session = connector.connect(new InetSocketAddress(LocalServer.socketHost(""), LocalServer.socketPort(0)))
					.awaitUninterruptibly().getSession();
			// Six bytes: the 2-byte message id, then the 4-byte user id 2.
			IoBuffer login = IoBuffer.allocate(6);
			login.putShort(SocketMsgId.MSG_LOGIN);
			login.putInt(2);
			// flip sets position 0 and the limit to the 6 bytes written, so the write sends
			// exactly those.
			login.flip();
			session.write(login);
		}

		@Override
		public void messageReceived(IoSession s, Object message) {
			IoBuffer in = (IoBuffer) message;
			// Only chat pushes are kept; other frames are read and dropped.
			if (in.getShort() == SocketMsgId.MSG_RECEIVE_CHAT_CONTENT_PUSH) {
				// The first int counts a following 4-byte int too, so the JSON length is that
				// value minus 4; e.g. 104 gives 100 bytes. The second int is read and dropped.
				byte[] json = new byte[in.getInt() - 4];
				in.getInt();
				in.get(json);
				// Only the first entry of chatList is kept.
				chats.add(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject()
						.getAsJsonArray("chatList").get(0).getAsJsonObject());
			}
		}

		/** Writes to user 1, as the app writes a text. */
		void say(String text) throws Exception {
			ChatMessage chat = new ChatMessage();
			chat.setChatId(System.currentTimeMillis());
			chat.setGroupType(1);
			chat.setGroupId(1);
			chat.setContent(text);
			chat.setOption("");
			// ChatClient.getTextMsgByte builds the frame the way the app builds its own texts.
			session.write(ChatClient.getTextMsgByte(chat));
		}

		JsonObject next() throws InterruptedException {
			// Waits up to 40 settles of 100 ms (about 4 s) while the main looper runs the app's
			// sending, then polls one more second; returns null if nothing came.
			for (int i = 0; i < 40 && chats.isEmpty(); i++) {
				StandIn.settle(100);
			}
			return chats.poll(1, TimeUnit.SECONDS);
		}

		void close() {
			// The session is closed and awaited before the connector is disposed.
			session.closeNow().awaitUninterruptibly();
			connector.dispose();
		}
	}

	/**
	 * Kept so tearDown can destroy the service; stays null in tests that never connect.
	 */
	private ServiceController<SocketService> service;
	private Member member;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		UserUtil.setUserNickName("Ann");
		// no chat open (an earlier test's screen is never destroyed)
		SocketService.setChatId(-1);
	}

	@After
	public void tearDown() throws Exception {
		// Null when a test never called connect.
		if (member != null) {
			member.close();
		}
		if (service != null) {
			service.destroy();
			// Waits up to 30 settles of 100 ms for the old session to clear.
			for (int i = 0; i < 30 && SocketService.getSession() != null; i++) {
				StandIn.settle(100);
			}
		}
	}

	private void connect() throws Exception {
		// Start flags 0 and start id 0.
		service = Robolectric.buildService(SocketService.class).create().startCommand(0, 0);
		// Waits up to 50 settles of 100 ms for the service's session before the member joins.
		for (int i = 0; i < 50 && SocketService.getSession() == null; i++) {
			StandIn.settle(100);
		}
		assertNotNull(SocketService.getSession());
		member = new Member();
		// Half a second lets the member's login be handled before a test sends to it.
		StandIn.settle(500);
	}

	private ChatActivity openChat() {
		// resId 2 is the member's user id and type 0 a friend chat, matching Member's login.
		Intent intent = new Intent().putExtra("resId", 2L).putExtra("name", "Bob").putExtra("type", 0);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	/** The text of row i of the chat, as its holder shows it. */
	private static String row(Activity chat, int i) {
		ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
		// The list has a header, so its adapter is a HeaderViewListAdapter; the wrapped
		// ChatAdapter is used so row 0 is the first message.
		ChatAdapter adapter = (ChatAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// A fresh view is made for row i, so the text comes from the adapter's binding.
		return ((TextView) adapter.getView(i, null, lv).findViewById(R.id.txt_context)).getText().toString();
	}

	private static int rows(Activity chat) {
		ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void textGoesToTheMemberAndTheAnswerShows() throws Exception {
		connect();
		ChatActivity chat = openChat();
		assertEquals("Bob", ((TextView) chat.findViewById(R.id.txt_title_name)).getText().toString());

		((EditText) chat.findViewById(R.id.edt_content)).setText("Run at six?");
		// Sending clears the box and adds the text as row 0.
		chat.findViewById(R.id.txt_send).performClick();
		JsonObject got = member.next();
		assertEquals("Run at six?", got.get("content").getAsString());
		// The pushed chat carries groupId 1, the sender's id.
		assertEquals(1, got.get("groupId").getAsLong());
		assertEquals("", ((EditText) chat.findViewById(R.id.edt_content)).getText().toString());
		assertEquals("Run at six?", row(chat, 0));

		member.say("Yes, at the gate");
		StandIn.settle(1000);
		// Two rows: the sent text and the member's answer.
		assertEquals(2, rows(chat));
		assertEquals("Yes, at the gate", row(chat, 1));
	}

	@Test
	public void imageAndVoiceReachTheMember() throws Exception {
		connect();
		ChatActivity chat = openChat();

		chat.findViewById(R.id.img_add).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(PhotoPickActivity.class, shadowOf(pick).getIntentClass());
		File photo = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The picker is not run; its result with the PNG path goes straight to the chat.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_result", photo.getPath()));
		JsonObject image = member.next();
		assertEquals(2, image.get("conType").getAsInt());
		// The content is a path under files/ rather than the local temp path.
		assertTrue(image.get("content").getAsString().startsWith("files/"));

		File voice = File.createTempFile("voice", ".spx");
		new FileOutputStream(voice).close();
		// An empty file is enough; sendVoiceMsg is called directly, without recording.
		chat.sendVoiceMsg(voice.getPath());
		StandIn.settle(1200);
		JsonObject said = member.next();
		assertEquals(3, said.get("conType").getAsInt());
		// conType 3 marks voice; the chat holds the image and the voice, 2 rows.
		assertEquals(2, rows(chat));
	}

	@Test
	public void messageWhileTheChatIsClosedCountsAsUnread() throws Exception {
		connect();
		// No chat is open (chat id -1 from setUp), so the message is stored unread.
		member.say("Are you there?");
		StandIn.settle(1000);
		assertEquals(1, AppContext.getDaoSession().getChatDao().queryAllUnReadMsgNum());

		MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// The message centre shows the unread count 1 as img_chat's text.
		assertEquals("1", ((TextView) centre.findViewById(R.id.img_chat)).getText().toString());

		ChatActivity chat = openChat();
		assertEquals("Are you there?", row(chat, 0));
		// Opening the chat shows the message and marks it read, so the count drops to 0.
		assertEquals(0, AppContext.getDaoSession().getChatDao().queryAllUnReadMsgNum());
	}

	@Test
	public void theConnectionSendsItsHeartbeat() throws Exception {
		// printed collects output while connect runs, and the heartbeat's name must appear in it.
		assertTrue(StandIn.printed(this::connect).contains("HEART_BEAT"));
	}

	/** Notifies a message in the given chat (type 0 a friend, 2 a room) while the user is in chat `in`. */
	private static Intent notify(long in, long groupId, int type) {
		// Chat notices are switched on first.
		AppContext.getInstance().setShowChatNotice(true);
		ChatMessage chat = new ChatMessage();
		chat.setGroupId(groupId);
		chat.setType(type);
		chat.setCreateName("Bob");
		chat.setConType(1);
		chat.setContent("Six at the gate");
		NotiManager.getInstance(RuntimeEnvironment.getApplication()).showChatNoti(in, new ArrayList<>(Collections.singletonList(chat)));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 100 is read, and its PendingIntent's saved intent is what a tap would
		// start.
		return shadowOf(shadowOf(nm).getNotification(100).contentIntent).getSavedIntent();
	}

	@Test
	public void aRoomsNotificationOpensTheRoom() throws Exception {
		// -1 means the user is in no chat.
		Intent open = notify(-1, 12, 2);
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		// a reply goes to the room, not to a person
		assertEquals(2, open.getIntExtra("type", 0));
		assertEquals(12, open.getLongExtra("resId", 0));
	}

	@Test
	public void aFriendsNotificationStillOpensTheFriendWhenTheOpenRoomTalks() throws Exception {
		// Cleared so notifications from earlier tests don't carry into this one.
		NotiManager.getInstance(RuntimeEnvironment.getApplication()).clearNoti();
		notify(12, 5, 0);
		// The second message comes from room 12, where the user is; the shown notification still
		// opens friend 5 as type 0.
		Intent open = notify(12, 12, 2);
		assertEquals(0, open.getIntExtra("type", -1));
		assertEquals(5, open.getLongExtra("resId", 0));
	}

	@Test
	public void withoutConnectionTheMessageIsKeptAsFailed() throws Exception {
		// No connect, so the chat opens without a session.
		ChatActivity chat = openChat();
		assertTrue(((TextView) chat.findViewById(R.id.txt_title_name)).getText().toString().startsWith("失去连接"));
		((EditText) chat.findViewById(R.id.edt_content)).setText("Hello?");
		// Without a session the text is kept in history for chat 2 with status 3.
		chat.findViewById(R.id.txt_send).performClick();
		assertEquals(3, AppContext.getDaoSession().getChatDao().queryHistory(2).get(0).getStatus());

		// Pressing the action tries to reconnect; the session is still null right after, and the
		// title shows the connecting text.
		chat.findViewById(R.id.img_action).performClick();
		assertNull(SocketService.getSession());
		assertEquals("正在尝试连接，请稍等...", ((TextView) chat.findViewById(R.id.txt_title_name)).getText().toString());
	}
}
