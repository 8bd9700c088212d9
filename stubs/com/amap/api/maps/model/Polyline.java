// Stand-in for the AMap map SDK's Polyline (a renderer's object): a line the map keeps.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Made by {@link AMap#addPolyline(PolylineOptions)} from a copy of the options' points, so adding
 * to the options later does not change a line already drawn.
 */
public final class Polyline {

	private final AMap map;
	private final List<LatLng> points;
	private final float width;
	private final int color;
	private final boolean geodesic;
	private volatile float zIndex;

	public Polyline(AMap map, PolylineOptions options) {
		this.map = map;
		this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.getPoints()));
		this.width = options.getWidth();
		this.color = options.getColor();
		this.geodesic = options.isGeodesic();
	}

	/** Takes the line off the map. */
	public void remove() {
		map.removePolyline(this);
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	/**
	 * The point of this line nearest to the given one, or null for a line without points.
	 */
	public LatLng getNearestLatLng(LatLng point) {
		LatLng nearest = null;
		float best = Float.MAX_VALUE;
		for (LatLng p : points) {
			float d = AMapUtils.calculateLineDistance(p, point);
			if (d < best) {
				best = d;
				nearest = p;
			}
		}
		return nearest;
	}

	// read back

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public boolean isGeodesic() {
		return geodesic;
	}

	public float getZIndex() {
		return zIndex;
	}
}
