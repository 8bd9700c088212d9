package com.neusoft.gbzydemo.entity.run;

import java.io.Serializable;

/**
 * What a run share shows: who ran, how far (metres), how long (seconds), when, the route and the city.
 * type is the route line style: 0 and 1 as the share screens draw it.
 */
public class ShareIntentEntity implements Serializable {
	private int type;
	private String userName;
	private double length;
	private int timeSpan;
	private long startTime;
	private long endTime;
	private String routeId;
	private String city;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public int getTimeSpan() {
		return timeSpan;
	}

	public void setTimeSpan(int timeSpan) {
		this.timeSpan = timeSpan;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
