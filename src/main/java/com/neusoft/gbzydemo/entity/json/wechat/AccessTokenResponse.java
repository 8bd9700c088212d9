package com.neusoft.gbzydemo.entity.json.wechat;

/**
 * WeChat's answer to the OAuth code: the access token and the ids of the WeChat user.
 */
public class AccessTokenResponse {
	private String access_token;
	private String openid;
	private String unionid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getUnionid() {
		return unionid;
	}
}
