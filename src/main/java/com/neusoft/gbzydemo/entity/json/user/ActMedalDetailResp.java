package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of getActMedalDetail: the activity's name and its start and end (seconds).
 */
public class ActMedalDetailResp extends CommonResp {

	private String name;
	private long startTime;
	private long endTime;

	public String getName() {
		return name;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
