/*
 * Encodes and decodes the binary chat packets exchanged over a MINA IoSession. Each outgoing
 * packet starts with a short message id from SocketMsgId, is filled with fields in a fixed order,
 * flipped and written. Incoming chat content is turned from UTF-8 JSON into ChatMessage objects,
 * which are marked read or unread against the open group, announced through broadcasts, stored
 * through the chat DAO and handed to NotiManager. receiveChatMsgContent returns the sync key that
 * sendChatRecieveRespone sends back, and send replies update the stored message and broadcast
 * success or error keyed by clientId.
 */
package com.neusoft.gbzydemo.http.socket.client;

import android.content.Context;
import android.content.Intent;

import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.http.socket.SocketMsgId;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.noti.NotiManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class ChatClient {

	// 登录聊天室
	public static void loginChatRoom(IoSession session) throws Exception {
		// A null session means no connection, so nothing is sent and nothing is thrown.
		if (session != null) {
			IoBuffer buffer = IoBuffer.allocate(10);
			buffer.putShort(SocketMsgId.MSG_REGIST_CHATROOM);
			buffer.putInt((int) AppContext.getInstance().getUserId_2());
			// flip sets the limit to the 6 bytes written (short id plus int user id), so only
			// those go out of the 10-byte allocation.
			buffer.flip();
			session.write(buffer);
		}
	}

	// 即时消息发送成功
	public static void sendMsgSuccess(Context context, IoBuffer buffer) {
		// The reply is read strictly in order: a skipped int, the result code, a skipped long,
		// then chatId and clientId; dropping any read would shift every later field.
		buffer.getInt();
		byte code = buffer.get();
		buffer.getLong();
		long chatId = buffer.getLong();
		long clientId = buffer.getLong();

		System.out.println(code + "<-code---chatId->" + chatId + "----"
				+ clientId);

		// Code 0 is success; any other code marks the message with that clientId as failed in the
		// database before the error broadcast.
		if (code == 0) {
			AppContext.getDaoSession().getChatDao()
					.updateClientId(clientId, chatId);

			Intent intent = new Intent("action_chat_send_msg_success");
			intent.putExtra("clientId", clientId);
			context.sendBroadcast(intent);
		} else {
			AppContext.getDaoSession().getChatDao()
					.sendMsgError(clientId);
			Intent intent = new Intent("action_chat_send_msg_error");
			intent.putExtra("clientId", clientId);
			context.sendBroadcast(intent);
		}

	}

	// 接收即时消息内容
	public static int receiveChatMsgContent(Context context, IoBuffer buffer,
			long chatId) throws IOException {
		// bLen counts the 4-byte sync key plus the JSON body, so a bLen of 104 leaves 100 bytes of
		// UTF-8 text.
		int bLen = buffer.getInt();
		int synckey = buffer.getInt();

		// Rejecting a length under 4, or one larger than what remains, keeps the array size
		// non-negative and stops buffer.get from reading past the data.
		if (bLen < 4 || bLen - 4 > buffer.remaining()) {
			throw new IOException("Invalid chat message length: " + bLen);
		}

		byte[] chatList = new byte[bLen - 4];
		buffer.get(chatList);
		String data = new String(chatList, "utf-8");
		saveMsg(context, data, chatId);
		return synckey;
	}

	// 解析chatList并保存到数据库中 chatId为当前会话的groupId
	private static void saveMsg(Context context, String data, long chatId) {
		// All steps share one catch-all, so a failure prints the trace and skips the remaining
		// steps; an empty list still broadcasts an empty ids string and still reaches the
		// notification.
		try {
			LogUtil.e(data);

			List<ChatMessage> list = JsonUtil.getChatList(data);
			StringBuilder ids = new StringBuilder();
			
			ChatMessage msg = null;
			for (ChatMessage chat : list) {

				// Messages for the group that is open now (chatId) are marked read, all others
				// unread.
				if (chat.getGroupId() == chatId) {
					msg = chat;
					chat.setStatus(ChatMsgDao.STATUS_READ);
				} else {
					chat.setStatus(ChatMsgDao.STATUS_UNREAD);
				}

				// 如果是直播则发送广播通知直播间
				if (SocketService.ISZHIBO) {
					// 将消息绑定到直播间消息列表
					Intent intent = new Intent("action_living_chat_receive_msg");
					intent.putExtra("chat_data", chat);
					context.sendBroadcast(intent);
				} else {
					// Outside live mode only a message of the open group is broadcast, and msg is
					// reset so it isn't sent again on the next iteration.
					if (msg != null) {
						Intent intent = new Intent("action_chat_receive_msg");
						intent.putExtra("chat_data", msg);
						context.sendBroadcast(intent);
						msg = null;
						
					}
				}

				// ids keeps every group id followed by a comma, duplicates included; two messages
				// from group 12 and one from 34 give "12,12,34,".
				ids.append(chat.getGroupId());
				ids.append(",");
				
				// Type 0 also refreshes the contact's time, types 1 and 2 attach the group id
				// under an activity or club key, and any other type sends no broadcast here.
				switch (chat.getType()) {
					case 0 :
						// 更新联系人列表
						AppContext.getDaoSession().getContactDao().updateFriendTime(chat.getGroupId());
						Intent p2pInt = new Intent("action_message_receice_chat");
						context.sendBroadcast(p2pInt);
						break;
	
					case 1 :
						Intent actInt = new Intent("action_message_receice_chat");
						actInt.putExtra("activity_id", chat.getGroupId());
						context.sendBroadcast(actInt);
						break;
	
					case 2 :
						Intent actClub = new Intent("action_message_receice_chat");
						actClub.putExtra("intent_club_id", chat.getGroupId());
						context.sendBroadcast(actClub);
						break;
					}
			}
			
			
			
				Intent intent = new Intent("action_chat_unreadmsg_num");
				intent.putExtra("ids", ids.toString());
				context.sendBroadcast(intent);

			if (SocketService.ISZHIBO) {
				
				
			} 
			
			// 保存消息到DB
			if (list.size() > 0)
				AppContext.getDaoSession().getChatDao().insertChatMsgInx(list);

	        // 如果在直播则不提醒type为2的消息
			if (SocketService.ISZHIBO) {
				
				// Type 2 messages are removed only after the insert, so in live mode they are
				// stored but not passed to the notification.
				Iterator<ChatMessage> iter = list.iterator();

				while (iter.hasNext()) {
					ChatMessage cm = iter.next();
					if (cm.getType() == 2) {
						iter.remove();
					}
				}
			}

			// 显示通知
			NotiManager.getInstance(context).showChatNoti(chatId, list);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sendChatRecieveRespone(IoSession session, int synckey)
			throws Exception {
		if (session != null) {
			IoBuffer buffer = IoBuffer.allocate(10);
			buffer.putShort(SocketMsgId.MSG_RECEIVE_CHAT_CONTENT_PUSH);
			// The length field 4 counts only the sync key that follows, making the packet exactly
			// 10 bytes.
			buffer.putInt(4);
			buffer.putInt(synckey);
			buffer.flip();
			session.write(buffer);
		}
	}

	public static IoBuffer getTextMsgByte(ChatMessage chat) throws IOException {

		byte[] b = chat.getContent().getBytes("utf-8");

		byte[] oByte = null;
		short optionLength = 0;
		if (!ObjectUtil.isNullOrEmpty(chat.getOption())) {
			// The option uses the platform default charset while the content is UTF-8; its byte
			// length is cast to short.
			oByte = chat.getOption().getBytes();
			optionLength = (short) oByte.length;
		}

		// The fixed parts add up to 28: id 2, length 4, chatId 8, four single bytes, groupId 4,
		// option length 2 and content length 4.
		final int totalLength = 2 + 4 + 8 + 1 + 1 + 4 + 1 + 1 + 2 + optionLength + 4 + b.length;

		IoBuffer buffer = IoBuffer.allocate(totalLength);
		// 消息Id
		buffer.putShort(SocketMsgId.MSG_SEND_CHAT_CONTENT);
		// The length field leaves out the 2-byte id and its own 4 bytes, so content "hi" with no
		// option gives 30 total bytes and a length field of 24.
		buffer.putInt(totalLength - 6);
		// 消息自身的Id
		buffer.putLong(chat.getChatId());
		// 消息类型
		buffer.put((byte) 0);
		// 群Type
		buffer.put((byte) chat.getGroupType());
		// groupId
		buffer.putInt((int) chat.getGroupId());
		// 内容类型
		buffer.put((byte) 1);
		// 文件格式
		buffer.put((byte) 0);
		// 2扩展内容大小
		buffer.putShort(optionLength);
		// 扩展内容
		if (oByte != null && optionLength > 0)
			buffer.put(oByte);
		// Content长度信息
		buffer.putInt(b.length);
		// Content
		buffer.put(b);

		buffer.flip();

		return buffer;
	}

	/**
	 * Same layout as getTextMsgByte, but the body is the bytes of the file whose path is held in
	 * content, and content type and format come from the message.
	 */
	public static IoBuffer getImageMsgByte(ChatMessage chat) throws IOException {
		byte[] b = FileUtil.readFile(chat.getContent());

		String option = chat.getOption();

		// The option is encoded without a null check, so it must be non-null here; an empty string
		// gives length 0.
		byte[] oByte = option.getBytes();
		short optionLength = (short) oByte.length;

		final int totalLength = 2 + 4 + 8 + 1 + 1 + 4 + 1 + 1 + 2 + optionLength + 4 + b.length;

		IoBuffer buffer = IoBuffer.allocate(totalLength);
		// 消息Id
		buffer.putShort(SocketMsgId.MSG_SEND_CHAT_CONTENT);
		buffer.putInt(totalLength - 6);
		// 消息自身的Id
		buffer.putLong(chat.getChatId());
		// 消息类型
		buffer.put((byte) 0);
		// 群Type
		buffer.put((byte) chat.getGroupType());
		// groupId
		buffer.putInt((int) chat.getGroupId());
		// 内容类型
		buffer.put((byte) chat.getConType());
		// 文件格式
		buffer.put((byte) chat.getFormat());
		// 2扩展内容大小
		buffer.putShort(optionLength);
		// 扩展内容
		buffer.put(oByte);
		// Content长度信息
		buffer.putInt(b.length);
		// Content
		buffer.put(b);

		buffer.flip();

		return buffer;
	}

	/**
	 * Same as getImageMsgByte except that a null or empty option writes length 0 and no option
	 * bytes.
	 */
	public static IoBuffer getVoiceMsgByte(ChatMessage chat) throws IOException {
		byte[] b = FileUtil.readFile(chat.getContent());

		byte[] oByte = null;
		short optionLength = 0;
		if (!ObjectUtil.isNullOrEmpty(chat.getOption())) {
			oByte = chat.getOption().getBytes();
			optionLength = (short) oByte.length;
		}

		final int totalLength = 2 + 4 + 8 + 1 + 1 + 4 + 1 + 1 + 2 + optionLength + 4 + b.length;

		IoBuffer buffer = IoBuffer.allocate(totalLength);
		// 消息Id
		buffer.putShort(SocketMsgId.MSG_SEND_CHAT_CONTENT);
		buffer.putInt(totalLength - 6);
		// 消息自身的Id
		buffer.putLong(chat.getChatId());
		// 消息类型
		buffer.put((byte) 0);
		// 群Type
		buffer.put((byte) chat.getGroupType());
		// groupId
		buffer.putInt((int) chat.getGroupId());
		// 内容类型
		buffer.put((byte) chat.getConType());
		// 文件格式
		buffer.put((byte) chat.getFormat());
		// 2扩展内容大小
		buffer.putShort(optionLength);
		// 扩展内容
		if (oByte != null && optionLength > 0)
			buffer.put(oByte);
		// Content长度信息
		buffer.putInt(b.length);
		// Content
		buffer.put(b);

		buffer.flip();

		return buffer;
	}

	// 连接后发送注册信息
	public static void sendGroupChatRegister(IoSession session) {
		// Writes 18 bytes: message id, the fixed int 108602, the user id as an int and the fixed
		// long 100.
		if (session != null) {
			// terId 4 userId 4 timestamp 8
			IoBuffer buffer = IoBuffer.allocate(18);
			buffer.putShort(SocketMsgId.MSG_REGIST_GROUP_CHATROOM);
			buffer.putInt(108602);
			buffer.putInt((int) AppContext.getInstance().getUserId_2());
			buffer.putLong(100);
			buffer.flip();
			session.write(buffer);
		}
	}

	// 退出聊天系统
	public static void sendGroupChatLogout(IoSession session) {
		// Uses the same 18-byte layout and constants as sendGroupChatRegister; only the message id
		// differs.
		if (session != null) {
			// terId 4 userId 4 timestamp 8
			IoBuffer buffer = IoBuffer.allocate(18);
			buffer.putShort(SocketMsgId.MSG_LOGOUT_GROUP_CHATROOM);
			buffer.putInt(108602);
			buffer.putInt((int) AppContext.getInstance().getUserId_2());
			buffer.putLong(100);
			buffer.flip();
			session.write(buffer);
		}
	}

}
