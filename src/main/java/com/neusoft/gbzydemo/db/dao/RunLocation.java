/*
 * Holds one stored GPS point of a run; RunLocationDao copies every field to and from the thirteen
 * run_location columns. The id is null until the point is inserted and is then set from the
 * generated row id. All other fields start at 0 or null, so a new RunLocation reads as a point
 * with no distance, time or steps.
 */
package com.neusoft.gbzydemo.db.dao;

/**
 * One GPS point of a run (table run_location), in WGS-84, with the totals reached there.
 */
public class RunLocation {

	/** Row id. */
	private Long id;
	/**
	 * Links the point to its run; every per-run query of RunLocationDao filters on this value.
	 */
	private String routeId;
	private long runnerId;
	private double latitude;
	private double longitude;
	private double altitude;
	/** Seconds. */
	private long uploadTime;
	/** Seconds run so far. */
	private int costTime;
	/** Horizontal accuracy, metres. */
	private int accuracy;
	/** Vertical accuracy, metres. */
	private int lAccuracy;
	private float speed;
	/** Steps so far. */
	private int step;
	/** Metres run so far. */
	private double length;

	/**
	 * Null for a point never inserted, such as the empty point queryLastByRouteId returns for a
	 * run without points.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public long getRunnerId() {
		return runnerId;
	}

	public void setRunnerId(long runnerId) {
		this.runnerId = runnerId;
	}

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

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getCostTime() {
		return costTime;
	}

	public void setCostTime(int costTime) {
		this.costTime = costTime;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public int getlAccuracy() {
		return lAccuracy;
	}

	public void setlAccuracy(int lAccuracy) {
		this.lAccuracy = lAccuracy;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}
}
