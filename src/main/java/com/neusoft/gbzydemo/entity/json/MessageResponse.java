/*
 * Adds the list of club or activity messages to the status of CommonResp; the list stays null
 * until it is set.
 */
package com.neusoft.gbzydemo.entity.json;

import com.neusoft.gbzydemo.entity.MessageEntity;

import java.util.List;

/**
 * Answer of the club and activity message lists.
 */
public class MessageResponse extends CommonResp {

	private List<MessageEntity> messageList;

	public List<MessageEntity> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageEntity> messageList) {
		this.messageList = messageList;
	}
}
