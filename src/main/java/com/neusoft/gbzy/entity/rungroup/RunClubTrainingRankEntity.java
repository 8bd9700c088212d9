/*
 * Holds one page of a club's training ranking: a status and, for each member, id, nickname, avatar
 * version, rank, total distance and total time.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * A page of a club's training ranking.
 */
public class RunClubTrainingRankEntity {
	private int status;
	private List<TrainCountList> list;

	public int getStatus() {
		return status;
	}

	public List<TrainCountList> getList() {
		return list;
	}

	public class TrainCountList {
		private long userId;
		private String nickName;
		private int avatarVersion;
		private int rank;
		/** metres */
		private double totalMiles;
		/** seconds */
		private long totalTime;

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

		public double getTotalMiles() {
			return totalMiles;
		}

		/**
		 * With totalMiles in metres, a pace in seconds a kilometre is totalTime / (totalMiles /
		 * 1000), e.g. 3000 s over 10000 m gives 300; a distance of 0 divides by zero.
		 */
		public long getTotalTime() {
			return totalTime;
		}
	}
}
