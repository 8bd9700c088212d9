// Stand-in for the QQ SDK's QQToken (a vendor's sign-in service): the signed-in user's token.
package com.tencent.connect.auth;

public class QQToken {

	private final String openId;

	public QQToken(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
