/*
 * Holds another user's id, nickname, resVersion, total distance in metres and rank. The values are
 * read-only through getters.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Another user's base information.
 */
public class UserInfoResp extends CommonResp {
	private long userId;
	private String nickName;
	private int resVersion;
	/** metres */
	private double sumMileage;
	private int rank;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getResVersion() {
		return resVersion;
	}

	public double getSumMileage() {
		return sumMileage;
	}

	public int getRank() {
		return rank;
	}
}
