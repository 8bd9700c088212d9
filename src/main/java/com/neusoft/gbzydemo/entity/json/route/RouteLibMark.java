package com.neusoft.gbzydemo.entity.json.route;

/**
 * A mark (water, toilet, ...) left on a route. coordinatesType 1 means WGS-84 coordinates, 2 map (GCJ-02) ones.
 */
public class RouteLibMark {
	private long id;
	/** 1-based */
	private int markType;
	private String markName;
	private int coordinatesType;
	private double lat;
	private double lon;

	public long getId() {
		return id;
	}

	public int getMarkType() {
		return markType;
	}

	public String getMarkName() {
		return markName;
	}

	public int getCoordinatesType() {
		return coordinatesType;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
