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
	/** false for a friend who may not be picked (already a member) */
	private boolean check = true;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAvatarVersion() {
		return avatarVersion;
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
