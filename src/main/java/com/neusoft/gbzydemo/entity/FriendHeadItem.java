package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A friend's head picture in a list row.
 */
public class FriendHeadItem implements Serializable {
	private long friendId;
	private int avatarVersion;

	public long getFriendId() {
		return friendId;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}
}
