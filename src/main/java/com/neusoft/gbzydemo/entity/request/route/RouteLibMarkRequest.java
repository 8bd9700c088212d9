package com.neusoft.gbzydemo.entity.request.route;

import java.io.Serializable;

/**
 * A mark to save on a route; the field names are the names of the JSON sent. markType is 1-based;
 * coordinatesType 2 means the coordinates are taken from the map.
 */
public class RouteLibMarkRequest implements Serializable {
	private int markType;
	private String markName;
	private int coordinatesType;
	private double lat;
	private double lon;

	public void setMarkType(int markType) {
		this.markType = markType;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public void setCoordinatesType(int coordinatesType) {
		this.coordinatesType = coordinatesType;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
