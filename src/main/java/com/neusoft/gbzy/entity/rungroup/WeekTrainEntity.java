/*
 * Holds one page of a club's weekly training: a status and error message, the club's creation
 * time, aim and summed distance, then each member's rank, week distance, own aim and time.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * A page of a club's weekly training: the club's aim and total, and each member's week.
 */
public class WeekTrainEntity {
	private int status;
	private String errorMsg;
	/** seconds */
	private long clubCreateTime;
	/** metres */
	private double clubAim;
	private double sumMileage;
	private List<WeekTrainList> list;

	public int getStatus() {
		return status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public long getClubCreateTime() {
		return clubCreateTime;
	}

	public double getClubAim() {
		return clubAim;
	}

	public double getSumMileage() {
		return sumMileage;
	}

	public List<WeekTrainList> getList() {
		return list;
	}

	public class WeekTrainList {
		private long userId;
		private String nickName;
		private int avatarVersion;
		private int rank;
		/** metres */
		private double weekMileage;
		/**
		 * Read next to weekMileage, a member's progress is weekMileage / userAim when both share a
		 * unit, e.g. 15000 over 20000 gives 75%; an aim of 0 gives no finite share.
		 */
		private double userAim;
		/** seconds */
		private long sumTime;

		public long getUserId() {
			return userId;
		}

		public String getNickName() {
			return nickName;
		}

		public int getAvatarVersion() {
			return avatarVersion;
		}

		public int getRank() {
			return rank;
		}

		public double getWeekMileage() {
			return weekMileage;
		}

		public double getUserAim() {
			return userAim;
		}

		public long getSumTime() {
			return sumTime;
		}
	}
}
