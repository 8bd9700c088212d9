package com.neusoft.gbzydemo.entity.chat;

/**
 * A runner of the weekly report. len in metres, duration in seconds, gender 1 female.
 */
public class WeekRank {
	private long uId;
	private String name;
	private int resVersion;
	private int gender;
	private long len;
	private long duration;

	public long getuId() {
		return uId;
	}

	public String getName() {
		return name;
	}

	public int getResVersion() {
		return resVersion;
	}

	public int getGender() {
		return gender;
	}

	public long getLen() {
		return len;
	}

	public long getDuration() {
		return duration;
	}
}
