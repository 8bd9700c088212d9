// Stand-in for the WeChat SDK's SendMessageToWX (a vendor's sharing service): the request that shares a message to a chat or to moments.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		/** Shares to a chat. */
		public static final int WXSceneSession = 0;
		/** Shares to moments. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
