/*
 * Returns the state of a friend request as one int; an unset int is 0, so a fresh instance reads
 * as the request-pending state.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

/**
 * 
 * @Description: 申请加好友的响应Json
 */
public class FriendAddResponse extends CommonResponse{

	/**
	 * 用于申请的时候，判断当前状态。 0：好友申请中
	 */
	private int applyStatus;

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
	
	
}
