/*
 * Holds the user's chat rooms as ChatRoom records from the db package, on top of CommonResp's
 * status.
 */
package com.neusoft.gbzydemo.entity.json.message;

import com.neusoft.gbzydemo.db.dao.ChatRoom;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * The user's chat rooms.
 */
public class ChatListResponse extends CommonResp {
	private List<ChatRoom> chatList;

	public List<ChatRoom> getChatList() {
		return chatList;
	}
}
