// Stand-in for the AMap map SDK's CameraUpdate (a renderer's type): one camera move, kept by the map so it can be read back.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Made by {@link CameraUpdateFactory}. Unset parts are null (target, bounds) or NaN (zoom).
 */
public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public int getPadding() {
		return padding;
	}

	@Override
	public String toString() {
		return "CameraUpdate[target=" + target + " zoom=" + zoom + " bounds=" + bounds + " padding=" + padding + "]";
	}
}
