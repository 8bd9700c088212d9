/*
 * Adds two int counts and a list of AdvTop entries to the inherited size and activity lists. An
 * unset count reads as 0 and an unset list reads as null.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import java.util.List;

public class ActiTopResp extends RunthActivityResp {
	private int actSize;
	private int adSize;
	private List<AdvTop> adList;

	public int getActSize() {
		return actSize;
	}

	public void setActSize(int actSize) {
		this.actSize = actSize;
	}

	public int getAdSize() {
		return adSize;
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public List<AdvTop> getAdList() {
		return adList;
	}

	public void setAdList(List<AdvTop> adList) {
		this.adList = adList;
	}

}
