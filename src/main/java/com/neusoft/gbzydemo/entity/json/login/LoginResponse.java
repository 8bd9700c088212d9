package com.neusoft.gbzydemo.entity.json.login;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of login: the user's id, nick name and head picture version.
 */
public class LoginResponse extends CommonResp {
	private long userId;
	private String nickName;
	private int resVersion;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getResVersion() {
		return resVersion;
	}
}
