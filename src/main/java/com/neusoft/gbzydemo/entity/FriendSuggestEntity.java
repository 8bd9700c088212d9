/*
 * Holds one user suggested as a friend or found by a search, with name, picture version, school,
 * race, rank and total mileage. Every field has a setter, so the object can be filled field by
 * field as well as received whole.
 */
package com.neusoft.gbzydemo.entity;

/**
 * A user suggested as friend or found by a search. relation 0 can be added, 1 request waiting, 2 friend.
 */
public class FriendSuggestEntity {
	private long friendId;
	private String nickName;
	private int resVersion;
	/**
	 * Kept as a String, so leading zeros and a leading plus sign of the number are not lost, as
	 * they would be in a numeric field.
	 */
	private String mobileNum;
	private String userSchool;
	private String race;
	private int rank;
	private double totalMileage;
	/**
	 * The ints 0, 1 and 2 are compared directly; no constants name them here.
	 */
	private int relation;

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getResVersion() {
		return resVersion;
	}

	public void setResVersion(int resVersion) {
		this.resVersion = resVersion;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getUserSchool() {
		return userSchool;
	}

	public void setUserSchool(String userSchool) {
		this.userSchool = userSchool;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public double getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(double totalMileage) {
		this.totalMileage = totalMileage;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}
}
