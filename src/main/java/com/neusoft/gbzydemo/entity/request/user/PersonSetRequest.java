package com.neusoft.gbzydemo.entity.request.user;

import java.io.Serializable;

/**
 * The user's settings as the server returns them.
 * visible and businessInfo index the visibility choices, authentication the run-apply states.
 */
public class PersonSetRequest implements Serializable {
	private String nickName;
	private int resVersion;
	/** "男" or "女" */
	private String userGender;
	/** yyyyMMdd, 0 when not set */
	private long birthday;
	private String age;
	private String height;
	private String weight;
	private String userCity;
	private String userSchool;
	/** best results */
	private String race;
	/** the user's public id */
	private String gid;
	private int visible;
	private int businessInfo;
	private int authentication;

	public String getNickName() {
		return nickName;
	}

	public int getResVersion() {
		return resVersion;
	}

	public String getUserGender() {
		return userGender;
	}

	public long getBirthday() {
		return birthday;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getUserCity() {
		return userCity;
	}

	public String getUserSchool() {
		return userSchool;
	}

	public String getRace() {
		return race;
	}

	public String getGid() {
		return gid;
	}

	public int getVisible() {
		return visible;
	}

	public int getBusinessInfo() {
		return businessInfo;
	}

	public int getAuthentication() {
		return authentication;
	}
}
