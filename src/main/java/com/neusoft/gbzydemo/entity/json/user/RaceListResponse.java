/*
 * Carries a list of RaceEntity items on top of CommonResponse; the list is stored by reference and
 * is null until set.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.RaceEntity;
import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

public class RaceListResponse  extends  CommonResponse{

    private List<RaceEntity> raceList;

    public List<RaceEntity> getRaceList() {
        return raceList;
    }

    public void setRaceList(List<RaceEntity> raceList) {
        this.raceList = raceList;
    }
}
