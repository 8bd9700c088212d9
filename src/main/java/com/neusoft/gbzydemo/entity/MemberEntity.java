package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A member of a club or activity. hideRank and selected are local view state, not sent by the server.
 */
public class MemberEntity implements Serializable {
	private long userId;
	private String nickName;
	private int avatarVersion;
	private transient boolean hideRank;
	private transient boolean selected;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}

	public boolean isHideRank() {
		return hideRank;
	}

	public void setHideRank(boolean hideRank) {
		this.hideRank = hideRank;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
