/*
 * Implements BitmapDisplayer by passing each display call, unchanged, to a Universal Image Loader
 * SimpleBitmapDisplayer.
 */
package com.neusoft.app.imageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays the image as it is.
 */
public class SimpleBitmapDisplayer implements BitmapDisplayer {

	/**
	 * One delegate per instance, created with it and never replaced.
	 */
	private final BitmapDisplayer displayer = new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer();

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		displayer.display(bitmap, imageAware, loadedFrom);
	}
}
