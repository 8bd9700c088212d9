package com.neusoft.gbzydemo.entity.json;

/**
 * 
 * @Description: 用于展示申请状态的Json
 */
public class ApplyStatusResponse extends CommonResponse {

	/**
	 * 申请编号
	 * -1：未申请
	 * 0:待审核
	 * 1:审核通过
	 * 2:微话题。审核失败
	 * 3：活动。审核失败
	 * 4：ID。审核失败
	 */
	private int applyStatus;
	
	/**
	 * A new object reads 0, meaning pending, until set, not -1 (not applied).
	 */
	public int getApplyStatus() {
		return applyStatus;
	}
	
	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
}
