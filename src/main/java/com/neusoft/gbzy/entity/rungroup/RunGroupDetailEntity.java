package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * Detail of a club. role -1 not a member, 0 member, 1 creator, 2 admin.
 * Distances in metres, times in seconds.
 */
public class RunGroupDetailEntity {
	public int status;
	public long clubId;
	public String name;
	public int avatarVersion;
	public String location;
	public int memberCount;
	/** share of men */
	public double genderIndex;
	public double happinessIndex;
	public long totalMileage;
	public double lastMonthMileage;
	/** 1 private */
	public int privacy;
	public int needVerify;
	public String verifyItem;
	public int role;
	public int hasNewLive;
	public int hasNewNotice;
	public EventInfo onLineActivity;
	public List<ActInfo> offLineActivityList;
	public WeekTrainingEntity weekTraining;

	public static class EventInfo {
		public long id;
		public String name;
		/** 0 none, 1 the user has not joined, 2 joined */
		public int status;
		/** 0 personal, otherwise in groups */
		public int type;
		public int memberCount;
		public int groupCount;
		public long startTime;
		public long endTime;
		/** the user's rank */
		public int No;
	}

	public static class ActInfo {
		public long id;
		public String name;
		public String repeatDay;
		public long startTime;
		public String location;
		public long distance;
		public int memberCount;
		public long tarMileage;
		public int tarPace;
		/** 3 closed */
		public int actStatus;
		/** -1 the user has not signed up */
		public int role;
		public int isSigned;
	}

	public static class WeekTrainingEntity {
		public long tarMileage;
		/** 0 when the user takes no part */
		public long curMileage;
		public long clubWeekMileage;
		public int No;
		public int lineCount;
		public int praise;
		public int comment;
		public User user;
	}

	public static class User {
		public long userId;
		public int avatarVersion;
	}
}
