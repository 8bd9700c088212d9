package com.neusoft.gbzydemo.entity.json.wechat;

/**
 * WeChat's profile of a user: the nickname is what the login registers the user under.
 */
public class UserInfoResponse {
	private String nickname;

	public String getNickname() {
		return nickname;
	}
}
