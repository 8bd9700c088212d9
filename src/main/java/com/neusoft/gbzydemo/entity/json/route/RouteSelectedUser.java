package com.neusoft.gbzydemo.entity.json.route;

/**
 * A user who ran a route, with their rank by number of runs.
 */
public class RouteSelectedUser {
	private long userId;
	private String nickName;
	private int resVersion;
	private String school;
	private String race;
	private int rank;
	private int runCount;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getResVersion() {
		return resVersion;
	}

	public String getSchool() {
		return school;
	}

	public String getRace() {
		return race;
	}

	public int getRank() {
		return rank;
	}

	public int getRunCount() {
		return runCount;
	}
}
