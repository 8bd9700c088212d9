package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.io.Serializable;

/**
 * Detail of an activity (run together or club event). Times are in seconds, distances in metres.
 * activityStateType (one of the STATE_ values) and stateTime are worked out from the times by initActivityStateType().
 */
public class ActDetailResp extends CommonResp {
	/** not started, sign-up open */
	public static final int STATE_SIGN_UP = 0;
	/** not started, sign-up closed */
	public static final int STATE_SIGN_UP_CLOSED = 1;
	/** running, sign-up closed */
	public static final int STATE_RUNNING_CLOSED = 2;
	/** not started, sign-up open until the start */
	public static final int STATE_NO_DEADLINE = 3;
	/** running, sign-up open */
	public static final int STATE_RUNNING = 4;
	public static final int STATE_ENDED = 5;
	private long activityId;
	private String activityName;
	/** state the server reports; 4 running, 5 ended */
	private int stateType;
	private long startTime;
	private long endTime;
	/** end of sign-up, 0 for none */
	private long deadline;
	private int isRepeat;
	/** days of the week, e.g. "1,3,5" */
	private String repeatDay;
	private String location;
	private String city;
	private double latitude;
	private double longitude;
	private double targetMiles;
	private double sumMiles;
	/** 0 personal, 1 team */
	private int isPK;
	private int teamCount;
	/** the user's team, 0 for none */
	private int teamIndex;
	private int memberCount;
	private long creatorId;
	private String creatorName;
	private String description;
	private int isCreatorJoin;
	private int isJoin;
	private int isApplying;
	private int isAdmin;
	private int isFollowed;
	private int followCount;
	private int traceCount;
	private int albumCount;
	private int imCount;
	/** chat group of the activity */
	private long groupId;
	private int avatarVersion;
	private long clubId;
	private String clubName;
	private int verify;
	private String verifyItem;
	private String url;
	/** The club that holds the activity, for club events. */
	public Club club;
	/** set by initActivityStateType() */
	private int activityStateType;
	/** set by initActivityStateType() */
	private long stateTime;

	public long getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getStateType() {
		return stateType;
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

	public String getCity() {
		return city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getTargetMiles() {
		return targetMiles;
	}

	public double getSumMiles() {
		return sumMiles;
	}

	public int getIsPK() {
		return isPK;
	}

	public int getTeamCount() {
		return teamCount;
	}

	public int getTeamIndex() {
		return teamIndex;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public long getCreatorId() {
		return creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getDescription() {
		return description;
	}

	public int getIsCreatorJoin() {
		return isCreatorJoin;
	}

	public int getIsJoin() {
		return isJoin;
	}

	public int getIsApplying() {
		return isApplying;
	}

	public int getIsAdmin() {
		return isAdmin;
	}

	public int getIsFollowed() {
		return isFollowed;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getTraceCount() {
		return traceCount;
	}

	public int getAlbumCount() {
		return albumCount;
	}

	public int getImCount() {
		return imCount;
	}

	public long getGroupId() {
		return groupId;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}

	public long getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public int getVerify() {
		return verify;
	}

	public String getVerifyItem() {
		return verifyItem;
	}

	public String getUrl() {
		return url;
	}

	public int getActivityStateType() {
		return activityStateType;
	}

	public long getStateTime() {
		return stateTime;
	}

	/**
	 * Works out activityStateType and stateTime from the start, end and sign-up deadline.
	 */
	public void initActivityStateType() {
		long now = System.currentTimeMillis() / 1000;
		activityStateType = computeStateType(now, startTime, endTime, deadline);
		stateTime = computeStateTime(now, activityStateType, startTime, endTime);
	}
	/**
	 * State of an activity at time now (seconds): one of the STATE_ values.
	 */
	public static int computeStateType(long now, long startTime, long endTime, long deadline) {
		if (now >= endTime) {
			return STATE_ENDED;
		}
		boolean signUpClosed = deadline != 0 && now > deadline;
		if (now >= startTime) {
			return signUpClosed ? STATE_RUNNING_CLOSED : STATE_RUNNING;
		}
		if (deadline == 0) {
			return STATE_NO_DEADLINE;
		}
		return signUpClosed ? STATE_SIGN_UP_CLOSED : STATE_SIGN_UP;
	}

	/**
	 * Seconds to the start (before it), to the end (while running) or since the end.
	 */
	public static long computeStateTime(long now, int stateType, long startTime, long endTime) {
		switch (stateType) {
			case STATE_SIGN_UP:
			case STATE_SIGN_UP_CLOSED:
			case STATE_NO_DEADLINE:
				return startTime - now;
			case STATE_RUNNING_CLOSED:
			case STATE_RUNNING:
				return endTime - now;
			default:
				return now - endTime;
		}
	}

	public static class Club implements Serializable {
		public long clubId;
		public int avatarVersion;
		/** 1 creator, 2 admin */
		public int role;
	}
}
