// Stand-in for the WeChat SDK's WXAPIFactory (a vendor's sign-in and sharing service): makes the app's IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(context);
	}
}
