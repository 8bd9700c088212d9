package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * How many new comments the user's tracks got, and who sent the latest.
 */
public class TrackMsgResp extends CommonResp {
	private int count;
	private long userId;
	private int imgVersion;

	public int getCount() {
		return count;
	}

	public long getUserId() {
		return userId;
	}

	public int getImgVersion() {
		return imgVersion;
	}
}
