package com.neusoft.gbzydemo.db.dao;

/**
 * A split of a run (table route_analysis): the length, time and steps reached at a
 * kilometre (type 1), at each 100 m of the first 2 km (type 0), at a lap (type 2) or every 30 s
 * (type 3, for the step rate).
 */
public class RouteAnalysis {

	/** "routeId_costTime_type". */
	private String id;
	private int type;
	/** Metres run so far. */
	private double length;
	/** Seconds run so far. */
	private int time;
	/** Steps so far. */
	private int step;
	private String routeId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
}
