// Stand-in for the Weibo SDK's WeiboMultiMessage (a vendor's sharing service): a post of text and picture, kept as built.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}
