/*
 * Edit request that inherits every field of RunthCreateRequest and adds the id of the activity to
 * change.
 */
package com.neusoft.gbzydemo.entity.request.runth;

public class RunthEditRequest extends RunthCreateRequest {

	protected long activityId;
	
	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
}
