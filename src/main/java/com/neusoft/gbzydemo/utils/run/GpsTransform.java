package com.neusoft.gbzydemo.utils.run;

import com.amap.api.maps.model.LatLng;
import com.neusoft.gbzydemo.utils.run.gps.Gps;
import com.neusoft.gbzydemo.utils.run.gps.GpsUtil;

/**
 * Datum conversion for map points: runs are stored in WGS-84 and drawn on a GCJ-02 map.
 */
public class GpsTransform {

	/** A stored (WGS-84) point as the map draws it (GCJ-02); unchanged outside China. */
	public static LatLng transformFromWGSToGCJ(LatLng wgs) {
		Gps gcj = GpsUtil.gps84_To_Gcj02(wgs.latitude, wgs.longitude);
		return new LatLng(gcj.getWgLat(), gcj.getWgLon());
	}

	/** Whether no datum shift applies at the point (outside mainland China). */
	public static boolean outOfChina(double lat, double lon) {
		return GpsUtil.outOfChina(lat, lon);
	}
}
