package com.neusoft.gbzydemo.db.dao;

/**
 * A finished run kept on the phone until it is uploaded (table route_info).
 */
public class RouteInfo {

	private String routeId;
	private long userId;
	/** 1 once uploaded. */
	private int isBackUp;
	/** The GPS points, packed. */
	private byte[] routeLatlng;
	/** The step rate data, packed. */
	private byte[] stepByte;
	/** The run summary, packed. */
	private byte[] runinfo;
	/** The route request as JSON (RouteInfoRequest). */
	private String routeInfo;
	/** Start, end and device data as JSON (RouteExtends). */
	private String routeExtends;
	/** Altitude and accuracy of each point, packed. */
	private byte[] contentEx;

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getIsBackUp() {
		return isBackUp;
	}

	public void setIsBackUp(int isBackUp) {
		this.isBackUp = isBackUp;
	}

	public byte[] getRouteLatlng() {
		return routeLatlng;
	}

	public void setRouteLatlng(byte[] routeLatlng) {
		this.routeLatlng = routeLatlng;
	}

	public byte[] getStepByte() {
		return stepByte;
	}

	public void setStepByte(byte[] stepByte) {
		this.stepByte = stepByte;
	}

	public byte[] getRuninfo() {
		return runinfo;
	}

	public void setRuninfo(byte[] runinfo) {
		this.runinfo = runinfo;
	}

	public String getRouteInfo() {
		return routeInfo;
	}

	public void setRouteInfo(String routeInfo) {
		this.routeInfo = routeInfo;
	}

	public String getRouteExtends() {
		return routeExtends;
	}

	public void setRouteExtends(String routeExtends) {
		this.routeExtends = routeExtends;
	}

	public byte[] getContentEx() {
		return contentEx;
	}

	public void setContentEx(byte[] contentEx) {
		this.contentEx = contentEx;
	}
}
