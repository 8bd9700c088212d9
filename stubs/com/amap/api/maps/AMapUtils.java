// Stand-in for the AMap map SDK's AMapUtils (a renderer's helpers): distance between two points.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {

	private AMapUtils() {
	}

	/**
	 * Distance in metres along the earth's surface (WGS84 ellipsoid).
	 */
	public static float calculateLineDistance(LatLng from, LatLng to) {
		float[] result = new float[1];
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
		return result[0];
	}
}
