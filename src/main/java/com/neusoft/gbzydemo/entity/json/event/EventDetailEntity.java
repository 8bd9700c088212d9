package com.neusoft.gbzydemo.entity.json.event;

/**
 * Detail of a running event: its page and start time (seconds).
 */
public class EventDetailEntity {
	private long eventStartTime;
	/** 1: a count-down is shown until the start */
	private int flag;
	private String url;

	public long getEventStartTime() {
		return eventStartTime;
	}

	public int getFlag() {
		return flag;
	}

	public String getUrl() {
		return url;
	}
}
