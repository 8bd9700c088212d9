// Stand-in for the AMap map SDK's Projection (a renderer): which part of the map the view shows.
package com.amap.api.maps;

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
}
