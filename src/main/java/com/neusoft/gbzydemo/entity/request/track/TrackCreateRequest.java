/*
 * Holds one track to post: the user, trace id and type, operation, text, place name, coordinates,
 * time, tag, route and activity. Only content and siteName can be read back; the rest have setters
 * alone.
 */
package com.neusoft.gbzydemo.entity.request.track;

/**
 * Parameters of posting a track; the field names are the request parameter names.
 */
public class TrackCreateRequest {
	private long userId;
	private long traceId;
	private int traceType;
	private int operateType;
	private String content;
	private String siteName;
	/**
	 * Plain doubles with no range check; left unset they stay 0, which is a real position rather
	 * than an absent one.
	 */
	private double lat;
	private double lng;
	/** seconds */
	private long time;
	private int tag;
	private long routeId;
	/** activity the track belongs to */
	private long act;
	/** length of a voice track, seconds */
	private String playTime;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setTraceId(long traceId) {
		this.traceId = traceId;
	}

	public void setTraceType(int traceType) {
		this.traceType = traceType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public void setAct(long act) {
		this.act = act;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
