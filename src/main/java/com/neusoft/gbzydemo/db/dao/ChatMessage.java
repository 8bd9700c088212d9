package com.neusoft.gbzydemo.db.dao;

import java.io.Serializable;

/**
 * One chat message, received through the chat socket or sent by the user (table chat_msg).
 * status: 0 read, 1 unread, 2 being sent, 3 not sent.
 */
public class ChatMessage implements Serializable {

	/** Row id. */
	private Long id;
	/** Server id of the message; a message being sent carries its client id (send time in ms) until the server answers. */
	private long chatId;
	private int chatType;
	/** 1 one-to-one, 0 group. */
	private int groupType;
	/** 0 person, 1 activity, 2 club. */
	private int type;
	/** The conversation: the friend, activity or club the message belongs to. */
	private long groupId;
	/** 1 text, 2 image, 3 audio, 4 video. */
	private int conType;
	/** 0 text, 1 image, 2 video, 3 audio. */
	private int format;
	/** Text, or the path of the image or voice file. */
	private String content;
	private int status;
	/** "yyyy-MM-dd HH:mm:ss". */
	private String time;
	/** Sender. */
	private long createId;
	private String createName;
	/** Extra data of the message (image size, voice length, live action code). */
	private String option;
	/** Version of the sender's head image. */
	private int imageVersion;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getChatId() {
		return chatId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public int getConType() {
		return conType;
	}

	public void setConType(int conType) {
		this.conType = conType;
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getCreateId() {
		return createId;
	}

	public void setCreateId(long createId) {
		this.createId = createId;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public int getImageVersion() {
		return imageVersion;
	}

	public void setImageVersion(int imageVersion) {
		this.imageVersion = imageVersion;
	}
}
