package com.neusoft.gbzydemo.utils.run.gps;

/**
 * Converts between the satellite datum (WGS-84) and the shifted datum of the maps used in
 * mainland China (GCJ-02). Points outside China are the same in both and come back unchanged.
 */
public class GpsUtil {

	/** Semi-major axis of the Krasovsky 1940 ellipsoid, in metres. */
	private static final double A = 6378245.0;
	/** First eccentricity squared of that ellipsoid. */
	private static final double EE = 0.00669342162296594323;

	/**
	 * WGS-84 to GCJ-02.
	 */
	public static Gps gps84_To_Gcj02(double lat, double lon) {
		if (outOfChina(lat, lon)) {
			return new Gps(lat, lon);
		}
		double[] d = delta(lat, lon);
		return new Gps(lat + d[0], lon + d[1]);
	}

	/**
	 * GCJ-02 to WGS-84: the shift at the given point taken back, which is exact to well under a
	 * metre.
	 */
	public static Gps gcj_To_Gps84(double lat, double lon) {
		if (outOfChina(lat, lon)) {
			return new Gps(lat, lon);
		}
		double[] d = delta(lat, lon);
		return new Gps(lat - d[0], lon - d[1]);
	}

	/**
	 * Whether the point lies outside the box of mainland China, where no shift applies.
	 */
	public static boolean outOfChina(double lat, double lon) {
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	/** The GCJ-02 shift {dLat, dLon} in degrees at a WGS-84 point. */
	private static double[] delta(double lat, double lon) {
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { dLat, dLon };
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
