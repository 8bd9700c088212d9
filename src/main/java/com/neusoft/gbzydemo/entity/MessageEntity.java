package com.neusoft.gbzydemo.entity;

import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * A message of a club or activity: a request to join, a join or a leave. type 0 request to join, 3 joined, 2 and 4 left;
 * status of a request 0 open, 1 accepted, -1 refused. xId is the club or activity, teamId the team.
 */
public class MessageEntity {
	private long messageId;
	private int type;
	private int status;
	private long xId;
	private long teamId;
	private long sponsorId;
	private long recipientId;
	private String name;
	private int avatarVersion;
	private String message;
	/** seconds */
	private long createTime;
	private transient String time;

	public long getMessageId() {
		return messageId;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getxId() {
		return xId;
	}

	public long getTeamId() {
		return teamId;
	}

	public long getSponsorId() {
		return sponsorId;
	}

	public long getRecipientId() {
		return recipientId;
	}

	public String getName() {
		return name;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}

	public String getMessage() {
		return message;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Fills the time text shown in the list from createTime.
	 */
	public void initTime() {
		time = DateUtil.getCustomerTime(createTime);
	}
}
