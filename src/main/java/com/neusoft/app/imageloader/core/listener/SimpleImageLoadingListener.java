package com.neusoft.app.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.neusoft.app.imageloader.core.assist.FailReason;

/**
 * An {@link ImageLoadingListener} that does nothing by itself: override only the events you need.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
