package com.neusoft.gbzydemo.db.dao;

/**
 * A friend of the user (type 0) or a phone contact (type 1), table contacts. The key is
 * "type_id": a friend's user id, or a contact's id in the phone book.
 */
public class ContactsFriend {

	/** Key of the row; see getKey(). */
	private String id;
	/** User id of a friend; for a contact, its phone book id until it is matched to a user. */
	private long friendId;
	/** 0 friend, 1 phone contact. */
	private int type;
	private String nickName;
	private String mobileNum;
	/** Friend status of a contact: -2 not checked, -1 not a user, otherwise the server's relation. */
	private int relation;
	/** Time of the last chat with the friend, in ms. */
	private long lastTime;
	private String race;
	private int rank;
	/** Head image version. */
	private int resVersion;
	/** Metres. */
	private double totalMileage;
	private String userGender;
	private String userSchool;
	/** Unread chat messages; counted on reading, not stored. */
	private transient int unRead;
	/** 1 when the friend cannot be picked again; list state, not stored. */
	private transient int enable;
	/** Picked in a friend picker; list state, not stored. */
	private transient boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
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

	public int getResVersion() {
		return resVersion;
	}

	public void setResVersion(int resVersion) {
		this.resVersion = resVersion;
	}

	public double getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(double totalMileage) {
		this.totalMileage = totalMileage;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getUserSchool() {
		return userSchool;
	}

	public void setUserSchool(String userSchool) {
		this.userSchool = userSchool;
	}

	public int getUnRead() {
		return unRead;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * The stored key, "type_friendId" when none was given, e.g. "0_1024" for a friend.
	 */
	public String getKey() {
		return id != null ? id : type + "_" + friendId;
	}
}
