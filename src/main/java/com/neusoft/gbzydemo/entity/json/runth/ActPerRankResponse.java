/*
 * Holds the personal ranking as an ActPerRank list with a size count, both returned unchanged by
 * getters.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.ActPerRank;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Personal ranking of an activity.
 */
public class ActPerRankResponse extends CommonResp {
	private int size;
	private List<ActPerRank> perActList;

	public int getSize() {
		return size;
	}

	public List<ActPerRank> getPerActList() {
		return perActList;
	}
}
