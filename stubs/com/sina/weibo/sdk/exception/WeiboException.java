// Stand-in for the Weibo SDK's WeiboException (a vendor's sign-in and sharing service): the error answer type.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
