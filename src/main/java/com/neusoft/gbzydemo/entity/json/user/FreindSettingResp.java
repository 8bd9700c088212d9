/*
 * Holds one user's profile values on top of CommonResp: gid, nickname, race, city, gender and
 * school as strings, plus two int fields. The accessors are declared in a different order from the
 * fields, but each getter and setter pair maps to exactly one field.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class FreindSettingResp extends CommonResp {

	/**
	 * bussinessInfo and visible are ints, so they read as 0 when unset, while the unset string
	 * fields read as null.
	 */
	private int bussinessInfo;
	private String gid;
	private String nickName;
	private String race;
	private String userCity;
	private String userGender;
	private String userSchool;
	private int visible;

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public int getBussinessInfo() {
		return bussinessInfo;
	}

	public void setBussinessInfo(int bussinessInfo) {
		this.bussinessInfo = bussinessInfo;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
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

}
