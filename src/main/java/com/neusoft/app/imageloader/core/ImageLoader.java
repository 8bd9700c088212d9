package com.neusoft.app.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.download.BaseImageDownloader;
import com.neusoft.app.imageloader.core.imageaware.ImageAware;
import com.neusoft.app.imageloader.core.listener.ImageLoadingListener;
import com.neusoft.app.imageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads images from their URIs into views or bitmaps, with memory and disk caches (Universal Image
 * Loader). Call {@link #init(Context)} once, when the application starts.
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

	private volatile static ImageLoader instance;

	protected ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * Sets the loader up with the default caches and the app's downloader (which fetches network
	 * images from the address LocalServer gives). Does nothing when already set up.
	 */
	public synchronized void init(Context context) {
		if (!isInited()) {
			init(new ImageLoaderConfiguration.Builder(context)
					.imageDownloader(new BaseImageDownloader(context))
					.build());
		}
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		super.displayImage(uri, imageView, options.toUniversal());
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		super.displayImage(uri, imageView, wrap(listener));
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener) {
		super.displayImage(uri, imageView, options.toUniversal(), wrap(listener));
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		super.displayImage(uri, imageView, options.toUniversal(), wrap(listener), progressListener);
	}

	public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
		super.displayImage(uri, imageAware, options.toUniversal());
	}

	public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
			ImageLoadingListener listener) {
		super.displayImage(uri, imageAware, options.toUniversal(), wrap(listener));
	}

	/** Loads the image decoded for the target size, and hands it to the listener. */
	public void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener) {
		super.loadImage(uri, targetImageSize, wrap(listener));
	}

	private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener wrap(
			ImageLoadingListener listener) {
		return listener == null ? null : new ListenerAdapter(listener);
	}

	/** Passes Universal Image Loader's events on to the app's listener. */
	private static class ListenerAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

		private final ImageLoadingListener listener;

		ListenerAdapter(ImageLoadingListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			listener.onLoadingStarted(imageUri, view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				com.nostra13.universalimageloader.core.assist.FailReason failReason) {
			listener.onLoadingFailed(imageUri, view, new FailReason(failReason.getType(), failReason.getCause()));
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			listener.onLoadingComplete(imageUri, view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			listener.onLoadingCancelled(imageUri, view);
		}
	}
}
