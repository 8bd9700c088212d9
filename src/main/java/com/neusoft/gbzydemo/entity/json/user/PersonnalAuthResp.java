/*
 * Adds three int flags to CommonResp: visible, bussinessInfo and isFriend.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class PersonnalAuthResp extends CommonResp {
	private int visible;
	private int bussinessInfo;
	/**
	 * isFriend is an int rather than a boolean, so callers compare it as a number, and when unset
	 * it reads as 0.
	 */
	private int isFriend;// 是否好友

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public int getBussinessInfo() {
		return bussinessInfo;
	}

	public void setBussinessInfo(int bussinessInfo) {
		this.bussinessInfo = bussinessInfo;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

}
