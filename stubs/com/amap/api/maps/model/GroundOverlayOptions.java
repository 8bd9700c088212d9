// Stand-in for the AMap map SDK's GroundOverlayOptions (a renderer's type): an image laid over a box of the map.
package com.amap.api.maps.model;

public final class GroundOverlayOptions {

	BitmapDescriptor image;
	LatLngBounds bounds;
	float anchorU = 0.5f;
	float anchorV = 0.5f;
	float transparency;
	float zIndex;

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}

	public GroundOverlayOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	/** 0 opaque to 1 clear. */
	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	public GroundOverlayOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}
}
