package com.neusoft.gbzydemo.http.socket.msgentity;

import java.io.Serializable;

/**
 * One member's position from a member status frame (message 3), as the location broadcast
 * carries it. The speed field holds the time of the position in seconds.
 */
public class MemberLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private double lat;
	private double lng;
	private int speed;
	/** 1 or 4 running, 2 stopped. */
	private byte status;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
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

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}
}
