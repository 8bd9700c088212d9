package com.neusoft.app.imageloader.core.download;

import android.content.Context;

import com.neusoft.app.http.util.LocalServer;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image downloader: images from the network come from the address that LocalServer
 * gives for their URL; other schemes are read as Universal Image Loader reads them.
 */
public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader
		implements ImageDownloader {

	public BaseImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		return super.getStreamFromNetwork(LocalServer.url(imageUri), extra);
	}
}
