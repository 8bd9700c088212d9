// Stand-in for the AMap map SDK's BitmapDescriptor (a renderer's image): a drawable resource or a view drawn into a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Made by {@link BitmapDescriptorFactory}; kept so the icon of a marker can be read back.
 */
public final class BitmapDescriptor {

	private final int resourceId;
	private final View view;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, View view, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.view = view;
		this.bitmap = bitmap;
	}

	/** The drawable's id, or 0 for an image made from a view. */
	public int getResourceId() {
		return resourceId;
	}

	/** The view the image was drawn from, or null for a resource. */
	public View getView() {
		return view;
	}

	/** The view drawn into a bitmap, or null for a resource or a view without size. */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
