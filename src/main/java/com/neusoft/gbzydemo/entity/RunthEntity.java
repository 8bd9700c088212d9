/*
 * Holds one activity row as parsed from the server, plus transient fields worked out on the phone
 * for display. initActivityState must run after parsing and before the row is shown. It takes the
 * clock in seconds, gets the state and state time from ActDetailResp and the date text from
 * RunthUtil, then sets the texts and flags of the middle and right buttons. Java serialization
 * skips the transient fields, so a copy read back from a stream needs initActivityState again.
 */
package com.neusoft.gbzydemo.entity;

import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;
import java.io.Serializable;
import java.util.List;

/**
 * An activity in the activity lists. Times are in seconds, distances in metres.
 * initActivityState() works out the state (one of the ActDetailResp.STATE_ values) and the texts of the row's buttons.
 */
public class RunthEntity implements Serializable {
	private long activityId;
	private String name;
	private int actAvatarVersion;
	private int bigImageVersion;
	private int actStatus;
	private String url;
	private long startTime;
	private long endTime;
	private long deadline;
	private int isRepeat;
	private String repeatDay;
	private String location;
	/** from the user, in metres */
	private double distance;
	private double targetMile;
	private int memberCount;
	private int teamCount;
	private int friendCount;
	private List<FriendHeadItem> friendList;
	private int isPK;
	private int isHot;
	private int isEnrolled;
	private int isApplying;
	/**
	 * These fields are filled only by initActivityState; before it runs they hold 0, null or
	 * false.
	 */
	private transient int activityStateType;
	private transient long stateTime;
	private transient String activityTime;
	private transient String midInfo;
	private transient boolean midEnable;
	private transient String rightInfo;
	private transient boolean rightShow;
	private transient boolean rightEnable;

	public long getActivityId() {
		return activityId;
	}

	public String getName() {
		return name;
	}

	public int getActAvatarVersion() {
		return actAvatarVersion;
	}

	public int getBigImageVersion() {
		return bigImageVersion;
	}

	public int getActStatus() {
		return actStatus;
	}

	public String getUrl() {
		return url;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDeadline() {
		return deadline;
	}

	public int getIsRepeat() {
		return isRepeat;
	}

	public String getRepeatDay() {
		return repeatDay;
	}

	public String getLocation() {
		return location;
	}

	public double getDistance() {
		return distance;
	}

	public double getTargetMile() {
		return targetMile;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public int getTeamCount() {
		return teamCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public List<FriendHeadItem> getFriendList() {
		return friendList;
	}

	public int getIsPK() {
		return isPK;
	}

	public int getIsHot() {
		return isHot;
	}

	public int getIsEnrolled() {
		return isEnrolled;
	}

	public void setIsEnrolled(int isEnrolled) {
		this.isEnrolled = isEnrolled;
	}

	public void setIsApplying(int isApplying) {
		this.isApplying = isApplying;
	}

	public int getActivityStateType() {
		return activityStateType;
	}

	public long getStateTime() {
		return stateTime;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public String getMidInfo() {
		return midInfo;
	}

	public boolean isMidEnable() {
		return midEnable;
	}

	public String getRightInfo() {
		return rightInfo;
	}

	public boolean isRightShow() {
		return rightShow;
	}

	public boolean isRightEnable() {
		return rightEnable;
	}

	/**
	 * Works out the state, the time text and the buttons from the times and the user's enrollment.
	 */
	public void initActivityState() {
		// The clock is turned from milliseconds into seconds to match startTime, endTime and
		// deadline, e.g. 1,700,000,000,123 ms becomes 1,700,000,000 s.
		long now = System.currentTimeMillis() / 1000;
		activityStateType = ActDetailResp.computeStateType(now, startTime, endTime, deadline);
		stateTime = ActDetailResp.computeStateTime(now, activityStateType, startTime, endTime);
		// Only isRepeat == 1 uses the repeating text built with repeatDay; any other value gives
		// the plain start-to-end text.
		activityTime = isRepeat == 1 ? RunthUtil.getActivityRepeatTime(startTime, endTime, repeatDay)
				: RunthUtil.getActivityTime(startTime, endTime);
		midInfo = "拉人";
		// The middle button is enabled only for enrolled users of an activity that hasn't ended.
		midEnable = isEnrolled == 1 && activityStateType != ActDetailResp.STATE_ENDED;
		// When the activity hasn't ended, an enrolled user gets the enabled middle button and
		// others get the right button; after it ends, neither one is active.
		rightShow = isEnrolled != 1 && activityStateType != ActDetailResp.STATE_ENDED;
		// A pending application is checked first, so it shows as waiting even when sign-up has
		// closed; swapping the branches would change that.
		if (isApplying == 1) {
			rightInfo = "等待验证";
			rightEnable = false;
		} else if (activityStateType == ActDetailResp.STATE_SIGN_UP_CLOSED || activityStateType == ActDetailResp.STATE_RUNNING_CLOSED) {
			rightInfo = "报名截止";
			rightEnable = false;
		} else {
			rightInfo = "报名";
			rightEnable = true;
		}
	}

}
