package com.neusoft.gbzydemo.utils.image;

import android.graphics.BitmapFactory;

/**
 * Reads image facts without loading the pixels.
 */
public class ImageBitmapUtil {

	/**
	 * The size of the image file at path as "height,width" in pixels, the form a chat image
	 * message carries; "0,0" when it cannot be read.
	 */
	public static String getImgWH(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int height = Math.max(options.outHeight, 0);
		int width = Math.max(options.outWidth, 0);
		return height + "," + width;
	}
}
