/*
 * Holds one page of clubs on top of CommonResp's status, with a size value sent beside the list.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * A page of clubs.
 */
public class ClubListResponse extends CommonResp {
	private int size;
	private List<ClubListEntity> clubList;

	public int getSize() {
		return size;
	}

	public List<ClubListEntity> getClubList() {
		return clubList;
	}
}
