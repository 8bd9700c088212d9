package com.neusoft.gbzydemo.entity.json.login;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of sending or checking a verification code: the token of the next step and a message to show.
 */
public class RegistSMSCodeResponse extends CommonResp {
	private String token;
	private String message;

	public String getToken() {
		return token;
	}

	public String getMessage() {
		return message;
	}
}
