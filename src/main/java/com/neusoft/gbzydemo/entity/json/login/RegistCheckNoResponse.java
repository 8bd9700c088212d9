package com.neusoft.gbzydemo.entity.json.login;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of checking a phone number or mail address: the token the next sign-up steps send.
 */
public class RegistCheckNoResponse extends CommonResp {
	private String token;

	public String getToken() {
		return token;
	}
}
