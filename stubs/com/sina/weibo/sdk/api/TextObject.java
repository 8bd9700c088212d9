// Stand-in for the Weibo SDK's TextObject (a vendor's sharing service): the text of a post.
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;
}
