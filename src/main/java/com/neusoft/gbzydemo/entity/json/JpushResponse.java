package com.neusoft.gbzydemo.entity.json;

/**
 * Extra data of a JPush custom message. Every value comes as text; the receiver parses the
 * numeric ones.
 */
public class JpushResponse {

	/** Kind of push as a number, e.g. 101 joined an activity, 305 friend request, 500 location. */
	private String type;
	/** Sender user id. */
	private String pId;
	/** Sender name. */
	private String pName;
	/** Sender head image version. */
	private String avatarVersion;
	/** Id of the club, activity, route or event concerned. */
	private String xId;
	/** Name of the club, activity, route or event concerned. */
	private String xName;
	/** Activity id. */
	private String activityId;
	/** Latitude. */
	private String lat;
	/** Longitude. */
	private String lon;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getAvatarVersion() {
		return avatarVersion;
	}

	public void setAvatarVersion(String avatarVersion) {
		this.avatarVersion = avatarVersion;
	}

	public String getxId() {
		return xId;
	}

	public void setxId(String xId) {
		this.xId = xId;
	}

	public String getxName() {
		return xName;
	}

	public void setxName(String xName) {
		this.xName = xName;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
