package com.neusoft.gbzy.entity.rungroup;

/**
 * A club (type 1) or run-together activity in the user's list, with its latest event, activity and weekly training.
 */
public class UserRunGroupListItemEntity {
	public long id;
	public int type;
	public long clubId;
	public String name;
	public int avatarVersion;
	public int memberCount;
	/** 0 member, 1 creator, 2 admin */
	public int role;
	/** "0" for a one-off activity */
	public String repeatDay;
	public long startTime;
	public long endTime;
	public int hasNewLive;
	public int hasNewNotice;
	public int hasNewMessage;
	public EventEntity onLineActivity;
	public ActEntity offLineActivity;
	public WeekTrainingEntity weekTraining;

	public static class EventEntity {
		public long id;
		public String name;
		/** 0 none, 1 the user has not joined, 2 joined */
		public int status;
		public long startTime;
		public long endTime;
		public int No;
	}

	public static class ActEntity {
		/** 0 nothing to show */
		public int status;
		public int waitAppoint;
		public int waitSign;
		public int waitEvaluate;
		public int waitUploadImg;
		public int waitClose;
	}

	public static class WeekTrainingEntity {
		public long tarMileage;
		public long curMileage;
	}
}
