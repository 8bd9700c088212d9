/*
 * Holds a status code, a count and a list of HomeActTip entries; unlike the CommonResp subclasses
 * it declares its own status, and nothing ties actSize to the list's length.
 */
package com.neusoft.gbzydemo.entity.json.home;

import com.neusoft.gbzydemo.entity.home.HomeActTip;

import java.util.List;

/**
 * 首页赛事列表实体
 *
 */
public class HomeRunthTipsResponse {
	private int status;
	private int actSize;
	private List<HomeActTip> actList = null;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getActSize() {
		return actSize;
	}

	public void setActSize(int actSize) {
		this.actSize = actSize;
	}

	public List<HomeActTip> getActList() {
		return actList;
	}

	public void setActList(List<HomeActTip> actList) {
		this.actList = actList;
	}
}
