package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of creating a club or a live room: the id of the new club.
 */
public class ClubCreateResp extends CommonResp {
	private long clubId;

	public long getClubId() {
		return clubId;
	}
}
