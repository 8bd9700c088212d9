package com.neusoft.app.imageloader.core.listener;

/**
 * Told how many bytes of an image have been downloaded.
 */
public interface ImageLoadingProgressListener
		extends com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
}
