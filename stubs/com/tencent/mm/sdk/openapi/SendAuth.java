// Stand-in for the WeChat SDK's SendAuth (a vendor's sign-in service): the sign-in request and its answer.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		/** The code WeChat grants, to be traded for an access token. */
		public String token;
	}
}
