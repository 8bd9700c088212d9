/*
 * Holds one group member's data: the user's id and name, the group's id and name, and a role
 * number, each kept in a private field with a matching getter and setter and no other logic.
 */
package com.neusoft.gbzydemo.db.dao;

/**
 * A friend in the user's heartbeat group (table heatFriend), keyed by the friend's user id.
 */
public class HeatFriend {

	private long userId;
	private String userName;
	private long groupId;
	private String groupName;
	private int role;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}
}
