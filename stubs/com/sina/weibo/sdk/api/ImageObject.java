// Stand-in for the Weibo SDK's ImageObject (a vendor's sharing service): the picture of a post, as a bitmap or a file.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	public Bitmap bitmap;
	public String imagePath;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
