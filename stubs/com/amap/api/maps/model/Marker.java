// Stand-in for the AMap map SDK's Marker (a renderer's object): a marker the map keeps, with its info window.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * Made by {@link AMap#addMarker(MarkerOptions)}. Its fields can be read back; the info window is
 * built by the map's InfoWindowAdapter when shown.
 */
public final class Marker {

	private final AMap map;
	private volatile LatLng position;
	private final String title;
	private final String snippet;
	private final int period;
	private final BitmapDescriptor icon;
	private final float anchorU;
	private final float anchorV;
	private final boolean draggable;
	private final boolean perspective;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
		this.period = options.period;
		this.icon = options.icon;
		this.anchorU = options.anchorU;
		this.anchorV = options.anchorV;
		this.draggable = options.draggable;
		this.perspective = options.perspective;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getSnippet() {
		return snippet;
	}

	public int getPeriod() {
		return period;
	}

	/** Shows this marker's window, closing any other one. */
	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		map.hideInfoWindow(this);
	}

	/** Takes the marker off the map. */
	public void remove() {
		map.removeMarker(this);
	}

	// read back

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public boolean isPerspective() {
		return perspective;
	}

	public boolean isInfoWindowShown() {
		return map.getShownInfoWindowMarker() == this;
	}
}
