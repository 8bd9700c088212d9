package com.neusoft.app.imageloader.core.assist;

/**
 * Width and height of an image, in pixels.
 */
public class ImageSize extends com.nostra13.universalimageloader.core.assist.ImageSize {

	public ImageSize(int width, int height) {
		super(width, height);
	}
}
