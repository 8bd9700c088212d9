/*
 * Holds a list of RaceEntity on top of CommonResp. The getter returns the same list reference that
 * was set, or null if none was set.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.RaceEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

public class RaceListResp extends CommonResp {
	private List<RaceEntity> raceList;

	public List<RaceEntity> getRaceList() {
		return raceList;
	}

	public void setRaceList(List<RaceEntity> raceList) {
		this.raceList = raceList;
	}

}
