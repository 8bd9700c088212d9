/*
 * Carries a club's activity list as a response body, adding one RunthEntity list to
 * CommonResponse; the list stays null until setActivityList is called.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

/**
 * 
 * @Description: 俱乐部活动列表JSON
 */
public class ClubActivityResponse extends CommonResponse{
	
	private List<RunthEntity> activityList;


	public List<RunthEntity> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<RunthEntity> activityList) {
		this.activityList = activityList;
	}


	
}
