/*
 * Plain entity for one row of RUN_RECORD_DETAIL. RunRecordDetailDao binds its eleven fields by
 * position and fills them back from a cursor. routeId is the only link between a point and the run
 * it belongs to.
 */
package com.neusoft.gbzy.db.run;

/**
 * One point the device recorded during a run: when (seconds), where, the distance and steps
 * so far, altitude, accuracy, the position's provider and the run's state then (1 start, 2 pause,
 * 3 stop, 4 running).
 */
public class RunRecordDetail {

	/**
	 * Null until the row is inserted; the DAO then sets it to the row id.
	 */
	private Long id;
	/**
	 * Points are grouped by this value; RunRecordDetailDao.loadByRouteId returns those whose route
	 * id is equal.
	 */
	private String routeId;
	private long time;
	private double latitude;
	private double longitude;
	/**
	 * Distance and steps are totals since the run started, not the change since the last point.
	 */
	private double mileage;
	private int steps;
	private double altitude;
	private float accuracy;
	private String provider;
	/**
	 * One of 1 start, 2 pause, 3 stop, 4 running; setStatus does not check the range.
	 */
	private int status;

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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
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

	public double getMileage() {
		return mileage;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
