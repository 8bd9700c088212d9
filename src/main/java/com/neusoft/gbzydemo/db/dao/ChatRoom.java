package com.neusoft.gbzydemo.db.dao;

/**
 * One conversation in the chat list of a user (table chat_room): a friend, an activity or
 * a club.
 */
public class ChatRoom {

	/** Row id. */
	private Long id;
	/** The user whose list holds the room. */
	private long userId;
	/** The friend, activity or club the messages go to (ChatMessage.groupId). */
	private long receiverId;
	/** 0 person, 1 activity, 2 club. */
	private int type;
	/** Id whose head image the room shows. */
	private long xId;
	private String xName;
	/** 1 notifications on, 0 muted. */
	private int isPush;
	private int avatarVersion;
	/** Members of a group room; 0 for a one-to-one room. */
	private int memberCount;
	private int unReadMsg;
	/** Last activity, in ms. */
	private long time;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(long receiverId) {
		this.receiverId = receiverId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getxId() {
		return xId;
	}

	public void setxId(long xId) {
		this.xId = xId;
	}

	public String getxName() {
		return xName;
	}

	public void setxName(String xName) {
		this.xName = xName;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}

	public void setAvatarVersion(int avatarVersion) {
		this.avatarVersion = avatarVersion;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public int getUnReadMsg() {
		return unReadMsg;
	}

	public void setUnReadMsg(int unReadMsg) {
		this.unReadMsg = unReadMsg;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
