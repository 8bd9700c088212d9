package com.neusoft.gbzydemo.entity.json.login;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of registering with a QQ, WeChat or Weibo account: the id of the new user.
 */
public class RegisterThirdResponse extends CommonResp {
	private long userId;

	public long getUserId() {
		return userId;
	}
}
