package com.neusoft.gbzydemo.entity.json.login;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of register: the id of the new user.
 */
public class RegisterNickResponse extends CommonResp {
	private long userId;

	public long getUserId() {
		return userId;
	}
}
