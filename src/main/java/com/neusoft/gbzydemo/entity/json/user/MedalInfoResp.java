package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of getMedalDetailInfo and getClubMedalDetail: the medal's name and description, and when
 * it was won (seconds; 0 when not won).
 */
public class MedalInfoResp extends CommonResp {

	private String name;
	private String describe;
	private long getTime;

	public String getName() {
		return name;
	}

	public String getDescribe() {
		return describe;
	}

	public long getGetTime() {
		return getTime;
	}
}
