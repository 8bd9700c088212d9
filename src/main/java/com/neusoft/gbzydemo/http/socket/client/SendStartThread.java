package com.neusoft.gbzydemo.http.socket.client;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.http.socket.SocketService;

import java.io.IOException;

import org.apache.mina.core.session.IoSession;

/**
 * Sends the chat message that tells a group a live run started (option "10", which the
 * notifications show as a live start) or stopped (option "19"), off the caller's thread. The
 * message is stored like one typed in the chat: as failed (3) when there is no session.
 */
public class SendStartThread extends Thread {

	private final long groupId;
	private final String content;
	private String option;

	public SendStartThread(long groupId, String content) {
		this.groupId = groupId;
		this.content = content;
	}

	public void sendLiveStartMsg() {
		option = "10";
		start();
	}

	public void sendLiveStopMsg() {
		option = "19";
		start();
	}

	@Override
	public void run() {
		ChatMessage chat = ChatMsgEntity.getChatMsgWithGroup(groupId, content);
		chat.setOption(option);
		IoSession session = SocketService.getSession();
		if (session == null) {
			chat.setStatus(ChatMsgDao.STATUS_ERROR);
		}
		ChatMsgDao chatDao = AppContext.getDaoSession().getChatDao();
		chatDao.insertChatMsg(chat);
		if (session != null) {
			try {
				session.write(ChatClient.getTextMsgByte(chat));
			} catch (IOException e) {
				e.printStackTrace();
				chatDao.sendMsgError(chat.getChatId());
			}
		}
	}
}
