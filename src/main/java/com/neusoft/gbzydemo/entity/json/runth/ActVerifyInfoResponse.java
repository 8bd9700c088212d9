package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.ActTeamDetail;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * What an activity asks of a user signing up. verify 0 means no check by the admin; verifyItem lists the fields to fill in; activityType 2 is personal, 3 team.
 */
public class ActVerifyInfoResponse extends CommonResp {
	private long activityId;
	private int activityType;
	private int verify;
	private String verifyItem;
	private List<ActTeamDetail> teamList;

	public long getActivityId() {
		return activityId;
	}

	public int getActivityType() {
		return activityType;
	}

	public int getVerify() {
		return verify;
	}

	public String getVerifyItem() {
		return verifyItem;
	}

	public List<ActTeamDetail> getTeamList() {
		return teamList;
	}
}
