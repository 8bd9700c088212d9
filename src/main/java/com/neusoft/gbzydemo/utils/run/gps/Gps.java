package com.neusoft.gbzydemo.utils.run.gps;

/**
 * A point in degrees. GpsUtil hands one back from both conversions, so it holds WGS-84 or GCJ-02
 * coordinates as the call that made it says.
 */
public class Gps {

	private double wgLat;
	private double wgLon;

	public Gps(double wgLat, double wgLon) {
		this.wgLat = wgLat;
		this.wgLon = wgLon;
	}

	public double getWgLat() {
		return wgLat;
	}

	public double getWgLon() {
		return wgLon;
	}

	@Override
	public String toString() {
		return wgLat + "," + wgLon;
	}
}
