/*
 * Holds one int count and two separate RunthEntity lists on top of CommonResp. Each getter returns
 * the stored list reference as is, so every holder of it sees any change made to that list.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

public class RunthActivityResp extends CommonResp {
	private int size;
	/**
	 * Unlike the other two fields this one is protected, so subclasses can reach the list without
	 * going through the getter.
	 */
	protected List<RunthEntity> actList;
	private List<RunthEntity> activityList;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List<RunthEntity> getActList() {
		return actList;
	}

	public void setActList(List<RunthEntity> actList) {
		this.actList = actList;
	}

	public List<RunthEntity> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<RunthEntity> activityList) {
		this.activityList = activityList;
	}

}
