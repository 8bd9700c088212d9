/*
 * Returns one int status for a request to become a club; an unset status reads as 0, the pending
 * value in the field comment.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

/**
 * 
 * @Description: 申请成为俱乐部的审核状态Json
 */
public class ClubApplyStatusResponse extends CommonResponse{

	/**
	 * 申请状态 0待审核 ， 1已经通过 ， 2已经拒绝
	 */
	private int applyStatus;

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
}
