/*
 * Holds one friend with id, nickname and picture version; select is transient, an in-memory flag
 * that serializers honouring the modifier leave out.
 */
package com.neusoft.gbzydemo.entity;

/**
 * A friend whose runs are announced while running.
 */
public class HeatFriend {
	private long friendId;
	private String nickName;
	private int resVersion;
	private transient boolean select;

	public long getFriendId() {
		return friendId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getResVersion() {
		return resVersion;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
