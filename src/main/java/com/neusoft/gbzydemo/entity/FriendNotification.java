package com.neusoft.gbzydemo.entity;

/**
 * A friend notification. type 0 friend request to approve, 1 activity invite, 2 club invite, 3 add friend, 4 route, 5 event.
 * otherId is the id of the user, event, activity, club or route the notification is about.
 */
public class FriendNotification {
	private int type;
	private String senderId;
	private String recieveId;
	private String nickName;
	private int resVersion;
	private String userSchool;
	private String race;
	private int rank;
	private double totalMileage;
	private long otherId;
	private String otherName;
	private int applyStatus;

	public int getType() {
		return type;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getRecieveId() {
		return recieveId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getResVersion() {
		return resVersion;
	}

	public String getUserSchool() {
		return userSchool;
	}

	public String getRace() {
		return race;
	}

	public int getRank() {
		return rank;
	}

	public double getTotalMileage() {
		return totalMileage;
	}

	public long getOtherId() {
		return otherId;
	}

	public String getOtherName() {
		return otherName;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
}
