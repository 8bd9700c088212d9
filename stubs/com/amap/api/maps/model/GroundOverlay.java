// Stand-in for the AMap map SDK's GroundOverlay (a renderer's object): an image overlay the map keeps.
package com.amap.api.maps.model;

public final class GroundOverlay {

	private final BitmapDescriptor image;
	private final LatLngBounds bounds;
	private final float transparency;
	private final float zIndex;
	private volatile boolean visible = true;

	public GroundOverlay(GroundOverlayOptions options) {
		this.image = options.image;
		this.bounds = options.bounds;
		this.transparency = options.transparency;
		this.zIndex = options.zIndex;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	// read back

	public boolean isVisible() {
		return visible;
	}

	public BitmapDescriptor getImage() {
		return image;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public float getTransparency() {
		return transparency;
	}

	public float getZIndex() {
		return zIndex;
	}
}
