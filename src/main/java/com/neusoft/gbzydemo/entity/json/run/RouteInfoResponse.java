package com.neusoft.gbzydemo.entity.json.run;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Summary of a saved run. Lengths in metres, times in seconds.
 */
public class RouteInfoResponse extends CommonResp {
	private double length;
	private double recordMileage;
	/** data version of the run record */
	private int version;
	private long startTime;
	private String startPlace;
	/** start point */
	private double slat;
	private double slng;
	/** 1 the map of the run is shown to others */
	private int mapVisible;
	/** 1 the run was found invalid */
	private int valid;

	public double getLength() {
		return length;
	}

	public double getRecordMileage() {
		return recordMileage;
	}

	public int getVersion() {
		return version;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public double getSlat() {
		return slat;
	}

	public double getSlng() {
		return slng;
	}

	public int getMapVisible() {
		return mapVisible;
	}

	public int getValid() {
		return valid;
	}
}
