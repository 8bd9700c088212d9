package com.neusoft.gbzydemo.http.socket.msgentity;

/**
 * A live run's start or end position, kept in the cache as JSON until it can be sent. A group id
 * of 0 marks a certified companion run rather than a club live room.
 */
public class LiveRoomMsg {

	private int groupId;
	private long routeId;
	private double lat;
	private double lng;
	/** Seconds. */
	private long time;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public long getRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
