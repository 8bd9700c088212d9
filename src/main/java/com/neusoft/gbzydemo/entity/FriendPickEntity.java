package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A friend in the friend pickers.
 */
public class FriendPickEntity implements Serializable {
	private long id;
	private String name;
	private int avatarVersion;
	private boolean selected;
	private boolean check;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatarVersion(int avatarVersion) {
		this.avatarVersion = avatarVersion;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
