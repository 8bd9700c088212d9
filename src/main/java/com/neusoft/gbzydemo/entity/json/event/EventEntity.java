package com.neusoft.gbzydemo.entity.json.event;

/**
 * A running event in the event lists. Times are in seconds; a sign-up start of 0 means not fixed yet.
 */
public class EventEntity {
	private long eventId;
	private String eventName;
	private String cityName;
	/** version of the event picture */
	private int eventVersion;
	private long eventStartTime;
	private long signStartTime;
	private long signEndTime;
	/** 1 results can be looked up, 2 the event page can be viewed */
	private int flag;
	/** 1 when the user wants to run it */
	private int isWish;
	/** how many users want to run it */
	private int wishRun;

	public long getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public String getCityName() {
		return cityName;
	}

	public int getEventVersion() {
		return eventVersion;
	}

	public long getEventStartTime() {
		return eventStartTime;
	}

	public long getSignStartTime() {
		return signStartTime;
	}

	public long getSignEndTime() {
		return signEndTime;
	}

	public int getFlag() {
		return flag;
	}

	public int getIsWish() {
		return isWish;
	}

	public void setIsWish(int isWish) {
		this.isWish = isWish;
	}

	public int getWishRun() {
		return wishRun;
	}

	public void setWishRun(int wishRun) {
		this.wishRun = wishRun;
	}
}
