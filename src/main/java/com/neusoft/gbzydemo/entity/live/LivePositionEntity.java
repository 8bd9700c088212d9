/*
 * Holds one point of a live path: latitude, longitude and an update time in seconds.
 */
package com.neusoft.gbzydemo.entity.live;

/**
 * One point of a live runner's path.
 */
public class LivePositionEntity {
	private double latitude;
	private double longitude;
	/** seconds */
	private long updateTime;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * updateTime has no setter, unlike the position, so it keeps the value it was filled with.
	 */
	public long getUpdateTime() {
		return updateTime;
	}
}
