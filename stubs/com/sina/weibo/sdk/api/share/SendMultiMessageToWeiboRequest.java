// Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (a vendor's sharing service): the request that posts a message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

	public WeiboMultiMessage multiMessage;
}
