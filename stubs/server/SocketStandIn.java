package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.neusoft.gbzydemo.http.socket.SocketMsgId;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderException;

/**
 * Stand-in for the app's chat and live socket server, speaking its frames (read with the app's
 * own codec):
 * <ul>
 * <li>login (8) and chat room registration (24, also 22) bind the connection to the user id they
 * carry and are answered with result 0; 25 and 23 take the user out of the chat;</li>
 * <li>a chat message (261) is acknowledged to the sender (code 0, the server's chat id, the
 * sender's client id) and pushed (322) to the others of its room: for a personal message
 * (group type 1) the user it names, who sees it under the sender's id; for a group the room's
 * members. Images and voice are saved in {@code files/} of the data folder and pushed as the key
 * the app downloads them by;</li>
 * <li>positions (1, 2), run start (26), live room positions (28), live and certified run start
 * (29, 31, answered with result 0) and stop (30, 32) are passed on to the sender's room members as
 * member status frames (3): status 1 club live run, 4 certified run, 2 stopped, 0 watching.
 * 9 sends the members' last positions and starts these frames for the connection, 10 stops them.
 * A live start (29, 31) is answered 2, the run goes live on the user's GPS device, for a user whose
 * device {@code gpsLive} of chatroom.json names.</li>
 * </ul>
 * Rooms come from {@code chatroom.json} of the data folder when it names them:
 * {@code {"rooms":[{"groupId":12,"type":2,"members":[1001,1002]}],"names":{"1001":"Ann"},"gpsLive":[1002]}}
 * (type 1 activity, 2 club, the default; names are the senders' names in pushed messages). A group
 * it does not name, or a user in none of its rooms, has every connected user as its room.
 */
class SocketStandIn extends IoHandlerAdapter {

	private static final String USER = "user";
	private static final String RECEIVING = "receiving";

	private final File dataFolder;
	/** Connected users in the chat, by user id. */
	private final Map<Long, IoSession> users = new ConcurrentHashMap<Long, IoSession>();
	/** Last position of each user. */
	private final Map<Long, Position> positions = new ConcurrentHashMap<Long, Position>();
	private final AtomicLong chatIds = new AtomicLong(System.currentTimeMillis());
	private final AtomicInteger syncKeys = new AtomicInteger();

	SocketStandIn(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	private static class Position {
		long userId;
		double lat;
		double lng;
		/** Seconds. */
		int time;
		byte status;
	}

	/** The rooms chatroom.json names. */
	private static class Rooms {
		final Map<Long, Set<Long>> members = new HashMap<Long, Set<Long>>();
		final Map<Long, Integer> types = new HashMap<Long, Integer>();
		final Map<Long, String> names = new HashMap<Long, String>();
		/** Users whose GPS device (a stand-in here) runs live. */
		final Set<Long> gpsLive = new HashSet<Long>();
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		IoBuffer in = (IoBuffer) message;
		short msgId = in.getShort();
		switch (msgId) {
			case SocketMsgId.MSG_HEART_BEAT:
				log(session, "HEART_BEAT");
				break;
			case SocketMsgId.MSG_LOGIN:
			case SocketMsgId.MSG_REGIST_CHATROOM: {
				long user = in.getInt();
				bind(session, user);
				log(session, (msgId == SocketMsgId.MSG_LOGIN ? "LOGIN" : "REGIST_CHATROOM") + " userId=" + user);
				IoBuffer reply = IoBuffer.allocate(3);
				reply.putShort(msgId);
				reply.put((byte) 0);
				reply.flip();
				session.write(reply);
				break;
			}
			case SocketMsgId.MSG_LOGOUT_CHATROOM:
				log(session, "LOGOUT_CHATROOM userId=" + in.getInt());
				leave(session);
				break;
			case SocketMsgId.MSG_REGIST_GROUP_CHATROOM:
			case SocketMsgId.MSG_LOGOUT_GROUP_CHATROOM: {
				int terminal = in.getInt();
				long user = in.getInt();
				long stamp = in.getLong();
				boolean regist = msgId == SocketMsgId.MSG_REGIST_GROUP_CHATROOM;
				log(session, (regist ? "REGIST_GROUP_CHATROOM" : "LOGOUT_GROUP_CHATROOM") + " terminalId=" + terminal
						+ " userId=" + user + " timestamp=" + stamp);
				if (regist) {
					bind(session, user);
				} else {
					leave(session);
				}
				break;
			}
			case SocketMsgId.MSG_START_RECEIVE_MEMBER: {
				log(session, "START_RECEIVE_MEMBER");
				session.setAttribute(RECEIVING, Boolean.TRUE);
				Long user = (Long) session.getAttribute(USER);
				List<Position> list = new ArrayList<Position>();
				if (user != null) {
					for (long peer : peersOf(user, rooms())) {
						Position p = positions.get(peer);
						if (p != null) {
							list.add(p);
						}
					}
				}
				if (!list.isEmpty()) {
					session.write(memberStatus(list));
				}
				break;
			}
			case SocketMsgId.MSG_STOP_RECEIVE_MEMBER:
				log(session, "STOP_RECEIVE_MEMBER");
				session.setAttribute(RECEIVING, Boolean.FALSE);
				break;
			case SocketMsgId.MSG_SEND_USER_LOCATION:
			case SocketMsgId.MSG_SEND_USER_LOCATION_BATCH: {
				int count = msgId == SocketMsgId.MSG_SEND_USER_LOCATION ? 1 : in.getInt();
				double lat = 0;
				double lng = 0;
				long time = 0;
				float speed = 0;
				for (int i = 0; i < count; i++) {
					lat = in.getDouble();
					lng = in.getDouble();
					time = in.getLong();
					speed = in.getFloat();
					in.get();
				}
				String text = (count == 1 ? "SEND_USER_LOCATION" : "SEND_USER_LOCATION_BATCH points=" + count)
						+ " lat=" + lat + " lng=" + lng + " time=" + time + " speed=" + speed;
				Long user = (Long) session.getAttribute(USER);
				if (user != null && count > 0) {
					// A position during a run keeps the kind of run it started as.
					Position last = positions.get(user);
					byte status = last != null && (last.status == 1 || last.status == 4) ? last.status : 1;
					text += moved(user, lat, lng, time, status);
				}
				log(session, text);
				break;
			}
			case SocketMsgId.RUN_START_SEND:
			case SocketMsgId.LIVEROOM_LOCATION_UPDATE:
			case SocketMsgId.LIVEROOM_RUNNING:
			case SocketMsgId.LIVEROOM_RUNNING_STOP:
			case SocketMsgId.LIVEROOM_QMX_RUNNING:
			case SocketMsgId.LIVEROOM_QMX_RUNNING_STOP:
				runMessage(session, msgId, in);
				break;
			case SocketMsgId.MSG_SEND_CHAT_CONTENT:
				chat(session, in);
				break;
			case SocketMsgId.MSG_RECEIVE_CHAT_CONTENT_PUSH:
				in.getInt();
				log(session, "CHAT_RECEIVED synckey=" + in.getInt());
				break;
			default:
				log(session, "message " + msgId);
				break;
		}
	}

	private void runMessage(IoSession session, short msgId, IoBuffer in) {
		long user = in.getInt();
		long routeId = in.getLong();
		double lat = in.getDouble();
		double lng = in.getDouble();
		long time = in.getLong();
		String name;
		byte status;
		switch (msgId) {
			case SocketMsgId.RUN_START_SEND:
				name = "RUN_START_SEND";
				status = 1;
				break;
			case SocketMsgId.LIVEROOM_LOCATION_UPDATE:
				name = "LIVEROOM_LOCATION_UPDATE";
				status = 0;
				break;
			case SocketMsgId.LIVEROOM_RUNNING:
				name = "LIVEROOM_RUNNING";
				status = 1;
				break;
			case SocketMsgId.LIVEROOM_QMX_RUNNING:
				name = "LIVEROOM_QMX_RUNNING";
				status = 4;
				break;
			case SocketMsgId.LIVEROOM_RUNNING_STOP:
				name = "LIVEROOM_RUNNING_STOP";
				status = 2;
				break;
			default:
				name = "LIVEROOM_QMX_RUNNING_STOP";
				status = 2;
				break;
		}
		if (session.getAttribute(USER) == null) {
			bind(session, user);
		}
		String text = name + " userId=" + user + " routeId=" + routeId + " lat=" + lat + " lng=" + lng + " time=" + time;
		if (msgId == SocketMsgId.LIVEROOM_RUNNING || msgId == SocketMsgId.LIVEROOM_QMX_RUNNING) {
			// 0: the live run may start on the phone; 2: it runs on the user's GPS device.
			byte answer = (byte) (rooms().gpsLive.contains(user) ? 2 : 0);
			IoBuffer reply = IoBuffer.allocate(3);
			reply.putShort(msgId);
			reply.put(answer);
			reply.flip();
			session.write(reply);
			text += "; answered " + answer;
		}
		log(session, text + moved(user, lat, lng, time, status));
	}

	/** Keeps the user's position and sends it to the members of the user's rooms; says to whom. */
	private String moved(long user, double lat, double lng, long time, byte status) {
		Position p = new Position();
		p.userId = user;
		p.lat = lat;
		p.lng = lng;
		p.time = (int) time;
		p.status = status;
		positions.put(user, p);
		List<Long> sent = new ArrayList<Long>();
		for (long peer : peersOf(user, rooms())) {
			IoSession s = users.get(peer);
			if (s != null && !Boolean.FALSE.equals(s.getAttribute(RECEIVING))) {
				s.write(memberStatus(Collections.singletonList(p)));
				sent.add(peer);
			}
		}
		return "; member status " + status + " sent to " + sent;
	}

	private void chat(IoSession session, IoBuffer in) throws IOException {
		in.getInt();
		long clientId = in.getLong();
		byte chatType = in.get();
		byte groupType = in.get();
		long groupId = in.getInt();
		byte conType = in.get();
		byte format = in.get();
		byte[] option = new byte[in.getShort()];
		in.get(option);
		byte[] content = new byte[in.getInt()];
		in.get(content);

		Long user = (Long) session.getAttribute(USER);
		long chatId = chatIds.incrementAndGet();
		String text;
		if (conType == 1) {
			text = new String(content, StandardCharsets.UTF_8);
		} else {
			// Images and voice: the file is kept, and the message carries the key it is fetched by.
			String file = "chat_" + chatId + (conType == 2 ? ".jpg" : conType == 3 ? ".spx" : ".bin");
			File folder = new File(dataFolder, "files");
			folder.mkdirs();
			Files.write(new File(folder, file).toPath(), content);
			text = "files/" + file + "?chatId=" + chatId;
		}
		String optionText = new String(option, StandardCharsets.UTF_8);
		String logText = "SEND_CHAT_CONTENT clientId=" + clientId + " groupType=" + groupType + " groupId=" + groupId
				+ " conType=" + conType + " format=" + format + " option=" + optionText + " content="
				+ (conType == 1 ? text : content.length + " bytes, saved as " + text);

		// Acknowledgement: length, code (0 accepted), time, chat id, the sender's client id.
		IoBuffer ack = IoBuffer.allocate(31);
		ack.putShort(SocketMsgId.MSG_SEND_CHAT_CONTENT);
		ack.putInt(25);
		ack.put((byte) (user == null ? 1 : 0));
		ack.putLong(System.currentTimeMillis());
		ack.putLong(chatId);
		ack.putLong(clientId);
		ack.flip();
		session.write(ack);
		if (user == null) {
			log(session, logText + "; refused, not logged in");
			return;
		}

		Rooms rooms = rooms();
		JsonObject chat = new JsonObject();
		chat.addProperty("chatId", chatId);
		chat.addProperty("chatType", chatType);
		chat.addProperty("conType", conType);
		chat.addProperty("content", text);
		chat.addProperty("createId", user);
		String name = rooms.names.get(user);
		chat.addProperty("createName", name != null ? name : String.valueOf(user));
		chat.addProperty("format", format);
		chat.addProperty("groupType", groupType);
		chat.addProperty("imageVersion", 0);
		chat.addProperty("option", optionText);
		chat.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		Set<Long> to;
		if (groupType == 1) {
			// Personal: the friend sees it in the chat with the sender.
			to = Collections.singleton(groupId);
			chat.addProperty("groupId", user);
			chat.addProperty("type", 0);
		} else {
			to = membersOf(groupId, rooms);
			chat.addProperty("groupId", groupId);
			Integer type = rooms.types.get(groupId);
			chat.addProperty("type", type != null ? type : 2);
		}
		JsonArray list = new JsonArray();
		list.add(chat);
		JsonObject push = new JsonObject();
		push.add("chatList", list);
		byte[] json = push.toString().getBytes(StandardCharsets.UTF_8);

		List<Long> sent = new ArrayList<Long>();
		for (long member : to) {
			IoSession s = users.get(member);
			if (member != user && s != null) {
				IoBuffer frame = IoBuffer.allocate(10 + json.length);
				frame.putShort(SocketMsgId.MSG_RECEIVE_CHAT_CONTENT_PUSH);
				frame.putInt(4 + json.length);
				frame.putInt(syncKeys.incrementAndGet());
				frame.put(json);
				frame.flip();
				s.write(frame);
				sent.add(member);
			}
		}
		log(session, logText + "; chat " + chatId + " pushed to " + sent);
	}

	/** A member status frame: count, then user id, latitude, longitude, time and status each. */
	private static IoBuffer memberStatus(List<Position> list) {
		IoBuffer frame = IoBuffer.allocate(6 + 29 * list.size());
		frame.putShort(SocketMsgId.MSG_RECEIVE_MEMBER_STATUS);
		frame.putInt(list.size());
		for (Position p : list) {
			frame.putLong(p.userId);
			frame.putDouble(p.lat);
			frame.putDouble(p.lng);
			frame.putInt(p.time);
			frame.put(p.status);
		}
		frame.flip();
		return frame;
	}

	private void bind(IoSession session, long user) {
		session.setAttribute(USER, user);
		users.put(user, session);
	}

	/** Out of the chat: no more pushes to this connection. */
	private void leave(IoSession session) {
		Long user = (Long) session.getAttribute(USER);
		if (user != null) {
			users.remove(user, session);
		}
	}

	/** The members of a group: as chatroom.json names them, else every connected user. */
	private Set<Long> membersOf(long groupId, Rooms rooms) {
		Set<Long> members = rooms.members.get(groupId);
		return members != null ? members : new LinkedHashSet<Long>(users.keySet());
	}

	/** The other members of the user's rooms: of those chatroom.json names, else every connected user. */
	private Set<Long> peersOf(long user, Rooms rooms) {
		Set<Long> peers = new LinkedHashSet<Long>();
		for (Set<Long> members : rooms.members.values()) {
			if (members.contains(user)) {
				peers.addAll(members);
			}
		}
		if (peers.isEmpty()) {
			peers.addAll(users.keySet());
		}
		peers.remove(user);
		return peers;
	}

	private Rooms rooms() {
		Rooms rooms = new Rooms();
		File file = new File(dataFolder, "chatroom.json");
		if (!file.isFile()) {
			return rooms;
		}
		try {
			JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
					.getAsJsonObject();
			if (root.has("rooms")) {
				for (JsonElement e : root.getAsJsonArray("rooms")) {
					JsonObject room = e.getAsJsonObject();
					long groupId = room.get("groupId").getAsLong();
					Set<Long> members = new LinkedHashSet<Long>();
					if (room.has("members")) {
						for (JsonElement m : room.getAsJsonArray("members")) {
							members.add(m.getAsLong());
						}
					}
					rooms.members.put(groupId, members);
					if (room.has("type")) {
						rooms.types.put(groupId, room.get("type").getAsInt());
					}
				}
			}
			if (root.has("gpsLive")) {
				for (JsonElement u : root.getAsJsonArray("gpsLive")) {
					rooms.gpsLive.add(u.getAsLong());
				}
			}
			if (root.has("names")) {
				for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("names").entrySet()) {
					rooms.names.put(Long.parseLong(e.getKey()), e.getValue().getAsString());
				}
			}
		} catch (Exception e) {
			System.out.println("SOCKET chatroom.json not read: " + e);
		}
		return rooms;
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		log(session, "connected");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		leave(session);
		log(session, "closed");
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		log(session, "error " + cause);
		if (cause instanceof ProtocolDecoderException) {
			session.closeNow();
		}
	}

	private static void log(IoSession session, String text) {
		Object user = session.getAttribute(USER);
		System.out.println("SOCKET " + session.getRemoteAddress() + (user != null ? " user " + user : "") + ": " + text);
	}
}
