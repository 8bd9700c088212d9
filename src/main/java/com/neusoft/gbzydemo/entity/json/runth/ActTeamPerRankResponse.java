/*
 * Holds one team's member ranking as an ActPerRank list with a size count, both returned unchanged
 * by getters.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.ActPerRank;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Ranking of the members of one team.
 */
public class ActTeamPerRankResponse extends CommonResp {
	private int size;
	private List<ActPerRank> teamPerList;

	public int getSize() {
		return size;
	}

	public List<ActPerRank> getTeamPerList() {
		return teamPerList;
	}
}
