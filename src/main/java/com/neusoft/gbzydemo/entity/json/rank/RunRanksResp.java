package com.neusoft.gbzydemo.entity.json.rank;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * The user's runs and rank over a week (type 1), month (2) or year (3). mileage in metres, time in seconds.
 */
public class RunRanksResp extends CommonResp {
	private int type;
	private int rank;
	private int runCount;
	private double mileage;
	private int time;

	public int getType() {
		return type;
	}

	public int getRank() {
		return rank;
	}

	public int getRunCount() {
		return runCount;
	}

	public double getMileage() {
		return mileage;
	}

	public int getTime() {
		return time;
	}
}
