package com.neusoft.app.imageloader.core.assist;

/**
 * How a decoded image is scaled down to its target size (see Universal Image Loader's
 * ImageScaleType, which each constant stands for).
 */
public enum ImageScaleType {
	/** Not scaled. */
	NONE,
	/** Scaled down only as far as the largest texture the device can draw. */
	NONE_SAFE,
	/** Scaled down by a power of 2 while it stays at least the target size. */
	IN_SAMPLE_POWER_OF_2,
	/** Scaled down by an integer factor while it stays at least the target size. */
	IN_SAMPLE_INT,
	/** Scaled down exactly to the target size. */
	EXACTLY,
	/** Scaled exactly to the target size, up too. */
	EXACTLY_STRETCHED;

	/** The same scale type in Universal Image Loader's terms. */
	public com.nostra13.universalimageloader.core.assist.ImageScaleType toUniversal() {
		return com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(name());
	}
}
