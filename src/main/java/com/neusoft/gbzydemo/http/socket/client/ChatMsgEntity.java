/*
 * Builds outgoing group chat messages, starts the live start and stop announcements, and
 * re-registers with the chat room on the current socket session.
 */
package com.neusoft.gbzydemo.http.socket.client;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class ChatMsgEntity {

	public static ChatMessage getChatMsgWithGroup(long groupId, String content) {
		// The message gets the current time in milliseconds as its chatId, type 2, content type 1,
		// status SENDING and an empty option.
		ChatMessage chat = new ChatMessage();

		chat.setChatId(System.currentTimeMillis());
		chat.setChatType(0);
		chat.setGroupType(0);
		chat.setType(2);
		chat.setGroupId(groupId);
		chat.setConType(1);
		chat.setFormat(0);
		chat.setContent(content);

		chat.setStatus(ChatMsgDao.STATUS_SENDING);
		chat.setTime(DateUtil.getCurrSimpleDateFormat());
		chat.setCreateId(AppContext.getInstance().getUserId_2());
		chat.setCreateName(UserUtil.getUserNickName());
		chat.setOption("");
		return chat;
	}
	
	public static void sendLiveStartMsg(long groupId) {
		String content = "我开始直播啦!\n记得给我点个赞哦!";
		new SendStartThread(groupId, content).sendLiveStartMsg();
	}
	public static void sendLiveStopMsg(long groupId) {
		String content = "我直播结束啦!\n谢谢大家给我的问候!";
		new SendStartThread(groupId, content).sendLiveStopMsg();
	}
	
	// 重新注册聊天系统
	public static void reLoginChatRoom() {
		// loginChatRoom does nothing for a null session; any exception it throws is printed and
		// swallowed here.
		try {
			ChatClient.loginChatRoom(SocketService.getSession());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
