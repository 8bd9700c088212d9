/*
 * Holds the team ranking as an ActTeamRank list with a size count, both returned unchanged by
 * getters.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.ActTeamRank;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Team ranking of a team activity.
 */
public class ActTeamRankResponse extends CommonResp {
	private int size;
	private List<ActTeamRank> teamActList;

	public int getSize() {
		return size;
	}

	public List<ActTeamRank> getTeamActList() {
		return teamActList;
	}
}
