// Stand-in for the AMap map SDK's Projection (a renderer): which part of the map the view shows.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {

	private final AMap map;

	Projection(AMap map) {
		this.map = map;
	}

	/**
	 * Worked out from the camera and the view's size, with 256-pixel Web Mercator tiles.
	 */
	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(map.visibleBounds());
	}

	/** The point of the map shown at the given pixel of the view. */
	public LatLng fromScreenLocation(Point point) {
		return map.pointAt(point.x, point.y);
	}
}
