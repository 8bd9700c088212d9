package com.neusoft.app.imageloader.core.download;

/**
 * Gets the stream of an image from its URI; {@link Scheme} names the kinds of URI (http, file,
 * content, assets, drawable) and wraps a path into one, e.g. {@code Scheme.DRAWABLE.wrap("123")}.
 */
public interface ImageDownloader extends com.nostra13.universalimageloader.core.download.ImageDownloader {
}
