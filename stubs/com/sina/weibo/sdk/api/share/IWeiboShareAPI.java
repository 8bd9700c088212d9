// Stand-in for the Weibo SDK's IWeiboShareAPI (a vendor's sharing service): sends the app's posts to Weibo.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean sendRequest(Activity activity, BaseRequest request);
}
