// Stand-in for the WeChat SDK's WXWebpageObject (a vendor's sharing service): a shared web page.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements IMediaObject {

	public String webpageUrl;
}
