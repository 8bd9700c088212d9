/*
 * Holds one club row of the club lists: its name, picture versions, members, distance and the
 * friends who belong to it. Being Serializable, the whole object can go through Java
 * serialization, which also needs the FriendHeadItem elements of friendList to be Serializable,
 * and they are.
 */
package com.neusoft.gbzydemo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A club in the club lists. Distances in metres.
 */
public class ClubListEntity implements Serializable {
	private long clubId;
	private String clubName;
	private int clubAvatarVersion;
	/** version of the cover picture */
	private int v_backgroundVersion;
	private String declaration;
	private String location;
	/** from the user */
	private double distance;
	private double totalMile;
	private int memberCount;
	/**
	 * Kept apart from friendList; nothing here ties this count to the list's size, so a list may
	 * hold fewer heads than the count.
	 */
	private int friendCount;
	/**
	 * May be null when the club row came without friends.
	 */
	private List<FriendHeadItem> friendList;
	private int chatCount;
	private int isApplying;
	private int isEnrolled;

	public long getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public int getClubAvatarVersion() {
		return clubAvatarVersion;
	}

	public int getV_backgroundVersion() {
		return v_backgroundVersion;
	}

	public String getDeclaration() {
		return declaration;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public double getDistance() {
		return distance;
	}

	public double getTotalMile() {
		return totalMile;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public List<FriendHeadItem> getFriendList() {
		return friendList;
	}

	public int getChatCount() {
		return chatCount;
	}

	public int getIsApplying() {
		return isApplying;
	}

	public int getIsEnrolled() {
		return isEnrolled;
	}
}
