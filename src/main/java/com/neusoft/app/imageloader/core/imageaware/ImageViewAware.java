package com.neusoft.app.imageloader.core.imageaware;

import android.widget.ImageView;

import com.neusoft.app.imageloader.core.assist.ImageSize;

/**
 * An ImageView as the target of an image. Given an {@link ImageSize}, the image is decoded for that
 * size rather than for the view's.
 */
public class ImageViewAware extends com.nostra13.universalimageloader.core.imageaware.ImageViewAware
		implements ImageAware {

	private final ImageSize size;

	public ImageViewAware(ImageView imageView) {
		this(imageView, null);
	}

	public ImageViewAware(ImageView imageView, ImageSize size) {
		super(imageView);
		this.size = size;
	}

	@Override
	public int getWidth() {
		return size != null ? size.getWidth() : super.getWidth();
	}

	@Override
	public int getHeight() {
		return size != null ? size.getHeight() : super.getHeight();
	}
}
