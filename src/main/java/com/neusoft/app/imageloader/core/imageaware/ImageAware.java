package com.neusoft.app.imageloader.core.imageaware;

/**
 * A view (or other target) that an image is loaded into, with the size it wants.
 */
public interface ImageAware extends com.nostra13.universalimageloader.core.imageaware.ImageAware {
}
