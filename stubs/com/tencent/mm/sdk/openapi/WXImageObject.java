// Stand-in for the WeChat SDK's WXImageObject (a vendor's sharing service): a shared image file.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements IMediaObject {

	public String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}
}
