package com.neusoft.gbzydemo.entity.json.live;

import android.graphics.Bitmap;

/**
 * A member of a live room with the last position they sent. role 0 running (live), 1 watching.
 */
public class ClubMember implements Comparable<ClubMember> {
	private long userId;
	private String nickName;
	private int avatarVersion;
	private double latitude;
	private double longitude;
	/** seconds */
	private long updateTime;
	private int role;
	/** round head picture drawn on the map */
	private transient Bitmap head;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public Bitmap getHead() {
		return head;
	}

	public void setHead(Bitmap head) {
		this.head = head;
	}

	/**
	 * Members running live (role 0) first, then the most recently updated.
	 */
	@Override
	public int compareTo(ClubMember other) {
		if (role != other.role) {
			return role < other.role ? -1 : 1;
		}
		return updateTime == other.updateTime ? 0 : (updateTime > other.updateTime ? -1 : 1);
	}
}
