// Stand-in for the AMap map SDK's MyLocationStyle (a renderer's type): how the own-position dot looks.
package com.amap.api.maps.model;

/**
 * Stores values only to read back; AMap draws its location dot with them.
 */
public final class MyLocationStyle {

	private BitmapDescriptor myLocationIcon;
	private int strokeColor;
	private int radiusFillColor;
	private float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.myLocationIcon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	// read back

	public BitmapDescriptor getMyLocationIcon() {
		return myLocationIcon;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}
}
