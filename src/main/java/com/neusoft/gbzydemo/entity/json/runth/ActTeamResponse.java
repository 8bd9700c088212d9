/*
 * Holds an activity's teams as an ActTeamDetail list with a size count, both returned unchanged by
 * getters.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.ActTeamDetail;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Teams of a team activity.
 */
public class ActTeamResponse extends CommonResp {
	private int size;
	private List<ActTeamDetail> teamList;

	public int getSize() {
		return size;
	}

	public List<ActTeamDetail> getTeamList() {
		return teamList;
	}
}
