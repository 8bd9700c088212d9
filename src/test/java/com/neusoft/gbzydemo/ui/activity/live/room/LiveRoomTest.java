/*
 * Runs a club live room against queued HTTP answers and a socket server reached through
 * LocalServer. setUp queues the room info for members 1 and 2, and open builds the room for club 7
 * and waits for it. connect starts the app's SocketService and polls until it has a session. bob
 * logs in a second MINA client as user 2 that writes raw protocol frames, which the room sees only
 * through that service, so connect must come before them. Each test closes the sessions and
 * destroys the service it started, and markers are matched to users through their period value.
 */
package com.neusoft.gbzydemo.ui.activity.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.neusoft.app.http.util.LocalServer;
import com.neusoft.deyesdemo.AppStart;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.http.socket.SocketMsgId;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatClient;
import com.neusoft.gbzydemo.http.socket.codec.CmccSipcCodecFactory;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.utils.EntityIntentUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A club live room: members on the map, a member's live position relayed by the socket stand-in, share, going live, a cheer and ending. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

	/**
	 * Seconds since the epoch, used for the members' update times and for the timestamps in the
	 * frames.
	 */
	private long now = System.currentTimeMillis() / 1000;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppStart.device();
		AppContext.getInstance().setUserId_2(1);
		// Ann (1) last updated 600 s ago and Bob (2) 60 s ago, both with role 1.
		StandIn.answer("getLiveStudioInfo", "{\"status\":0,\"memberList\":["
				+ "{\"userId\":1,\"nickName\":\"Ann\",\"latitude\":31.20,\"longitude\":121.40,\"updateTime\":" + (now - 600) + ",\"role\":1},"
				+ "{\"userId\":2,\"nickName\":\"Bob\",\"latitude\":31.21,\"longitude\":121.41,\"updateTime\":" + (now - 60) + ",\"role\":1}]}");
	}

	private LiveRoomActivity open() throws Exception {
		// Room name Dawn and club 7; the 2000 ms settle lets the info answer fill the map and the
		// member list.
		ShareLiveIntentEntity entity = EntityIntentUtil.initLiveEntity("Dawn", 2, 0, 7, 0, 1);
		LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class,
				new Intent().putExtra("live_entity", entity)).setup().get();
		StandIn.settle(2000);
		return room;
	}

	/** The app's socket service, once it is connected to the stand-in. */
	private static ServiceController<SocketService> connect() throws Exception {
		// Polls at most 50 times with 100 ms settles, about 5 s. The controller is returned even
		// if no session came up, and the caller destroys it.
		ServiceController<SocketService> service = Robolectric.buildService(SocketService.class).create().startCommand(0, 0);
		for (int i = 0; i < 50 && SocketService.getSession() == null; i++) {
			StandIn.settle(100);
		}
		return service;
	}

	/** Bob (2), signed in to the socket stand-in from his phone. */
	private static IoSession bob() {
		NioSocketConnector bob = new NioSocketConnector();
		// The codec is the one the app's socket code uses, so frames written here decode on the
		// server; the bare handler ignores anything received.
		bob.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CmccSipcCodecFactory()));
		bob.setHandler(new IoHandlerAdapter());
		IoSession session = bob.connect(new InetSocketAddress(LocalServer.socketHost(""), LocalServer.socketPort(0)))
				.awaitUninterruptibly().getSession();
		// The login frame is a 2-byte message id then the 4-byte user id 2, 6 bytes in all. flip
		// sets the position to 0 and the limit to 6, so the write sends exactly those bytes.
		IoBuffer login = IoBuffer.allocate(6).putShort(SocketMsgId.MSG_LOGIN).putInt(2);
		login.flip();
		session.write(login);
		return session;
	}

	private static Marker markerOf(LiveRoomActivity room, long userId) {
		for (Marker m : room.aMap.getMarkers()) {
			// Markers carry the user id in their period, which is how one user's marker is found;
			// the method returns null when the user has none.
			if (m.getPeriod() == userId) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void membersShowAndARelayedLivePositionMovesTheRunner() throws Exception {
		// The service connects before the room opens so it can pass Bob's frame on to it.
		ServiceController<SocketService> service = connect();
		LiveRoomActivity room = open();
		assertEquals("Dawn", ((TextView) room.findViewById(R.id.txt_title_name)).getText().toString());
		assertEquals(2, room.aMap.getMarkers().size());
		ListView members = (ListView) room.findViewById(R.id.lv_live_friend);
		assertEquals(2, members.getAdapter().getCount());

		// Bob (2) goes live from his phone: the stand-in relays his position to the room.
		IoSession session = bob();
		// 38 bytes: 2 for the message id, 4 for user 2, 8 for the zero long, 8 each for latitude
		// and longitude, and 8 for the time.
		IoBuffer running = IoBuffer.allocate(38);
		running.putShort(SocketMsgId.LIVEROOM_RUNNING).putInt(2).putLong(0).putDouble(31.25).putDouble(121.45).putLong(now);
		running.flip();
		session.write(running).awaitUninterruptibly();
		// Waits up to 30 × 100 ms until Bob's marker has moved past 31.24°, above his listed
		// 31.21°.
		for (int i = 0; i < 30 && (markerOf(room, 2) == null || markerOf(room, 2).getPosition().latitude < 31.24); i++) {
			StandIn.settle(100);
		}
		// The marker sits at the GCJ-02 conversion of the raw WGS-84 point, not at 31.25 itself.
		LatLng expected = GpsTransform.transformFromWGSToGCJ(new LatLng(31.25, 121.45));
		assertEquals(expected.latitude, markerOf(room, 2).getPosition().latitude, 1e-9);
		// Bob was listed second but now fills row 0, with his live tag visible.
		View first = members.getAdapter().getView(0, null, members);
		assertEquals("Bob", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.txt_live).getVisibility());

		// Closing Bob's session, disposing his connector and destroying the service release
		// everything this test started.
		session.closeNow().awaitUninterruptibly();
		session.getService().dispose();
		service.destroy();
	}

	@Test
	public void sharesGoesLiveAndEnds() throws Exception {
		AppContext.getInstance().getPreAppUtils().put("live_club_first_running", true);
		LiveRoomActivity room = open();
		// The share button opens the friend picker in live-studio mode, carrying the room id 7 as
		// resId.
		room.findViewById(R.id.img_action).performClick();
		Intent share = shadowOf(room).getNextStartedActivity();
		assertEquals(FriendPickerActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(FriendPickerActivity.FROM_TYPE_LIVESTUDIO, share.getIntExtra("from", 0));
		assertEquals(7L, share.getLongExtra("resId", 0));

		// Going live first shows a dialog, and its negative button carries on toward the run.
		room.findViewById(R.id.img_live_run).performClick();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// without an answer from the live device within 5 s the run screen opens
		StandIn.settle(5500);
		Intent run = shadowOf(room).getNextStartedActivity();
		assertEquals(RunActivity.class.getName(), run.getComponent().getClassName());
		assertNotNull(run.getSerializableExtra("run_live"));

		// With a fix, going live asks the socket, which answers that the user's GPS device (named in the
		// room file) runs live: the room shows the live bar until it is ended.
		StandIn.answer("chatroom", "{\"rooms\":[{\"groupId\":7,\"type\":2,\"members\":[1,2]}],\"gpsLive\":[1]}");
		ServiceController<SocketService> service = connect();
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		AMapLocationClient.feed(fix);
		StandIn.settle(200);
		// Coordinates print as degrees, minutes and seconds: 31.25 becomes 31°15′0″N and 121.5
		// becomes 121°30′0″E.
		assertEquals("31°15′0″N", ((TextView) room.findViewById(R.id.txt_map_lat)).getText().toString());
		assertEquals("121°30′0″E", ((TextView) room.findViewById(R.id.txt_map_lng)).getText().toString());
		// A second press of the live button, after which the loop waits up to 3 s for the live
		// bar.
		room.findViewById(R.id.img_live_run).performClick();
		for (int i = 0; i < 30 && room.findViewById(R.id.rel_sb_live).getVisibility() != View.VISIBLE; i++) {
			StandIn.settle(100);
		}
		assertEquals(View.VISIBLE, room.findViewById(R.id.rel_sb_live).getVisibility());
		assertEquals(View.GONE, room.findViewById(R.id.img_live_run).getVisibility());
		// Bob cheers the user on (option 14 for user 1): the room plays the cheer's clip
		IoSession bob = bob();
		// The cheer goes to group 7 with option 14,1,3,Ann, aimed at user 1, whose room then plays
		// the clip.
		ChatMessage cheer = new ChatMessage();
		cheer.setChatId(now);
		cheer.setGroupId(7);
		cheer.setContent("加油");
		cheer.setOption("14,1,3,Ann");
		bob.write(ChatClient.getTextMsgByte(cheer));
		// The cheer arrives only through the socket, so the loop waits up to 3 s for a clip to be
		// played.
		for (int i = 0; i < 30 && AppStart.played.isEmpty(); i++) {
			StandIn.settle(100);
		}
		assertEquals(AppStart.clip("point_voice/live/voice_jiayou.mp3"), AppStart.played.get(0));
		bob.closeNow().awaitUninterruptibly();
		bob.getService().dispose();
		// Stopping hides the live bar and brings back the run and share buttons.
		room.findViewById(R.id.img_live_gps_stop).performClick();
		assertEquals(View.GONE, room.findViewById(R.id.rel_sb_live).getVisibility());
		assertEquals(View.VISIBLE, room.findViewById(R.id.img_live_run).getVisibility());
		assertEquals(View.VISIBLE, room.findViewById(R.id.img_action).getVisibility());
		service.destroy();
	}
}
