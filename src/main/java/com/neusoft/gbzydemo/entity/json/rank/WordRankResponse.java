/*
 * Holds one page of a ranking: a size count and a list of RankPerson rows, each with the user's
 * profile and totals in metres and seconds. There are only getters, so rows are read as received
 * and never changed here.
 */
package com.neusoft.gbzydemo.entity.json.rank;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * A page of the world or friends ranking.
 */
public class WordRankResponse extends CommonResp {
	/**
	 * A separate count; nothing here ties it to the length of list.
	 */
	private int size;
	private List<RankPerson> list;

	public int getSize() {
		return size;
	}

	public List<RankPerson> getList() {
		return list;
	}

	public static class RankPerson {
		private long userId;
		/** "1004" and "1005" mark users of the partner apps */
		private String appId;
		private String nickName;
		private String sex;
		private int avatarVersion;
		private String school;
		private String competition;
		/**
		 * Position as given in the reply; no code here sorts the rows by it.
		 */
		private int rank;
		/** metres */
		private double totalMiles;
		/** seconds */
		private long totalTime;

		public long getUserId() {
			return userId;
		}

		public String getAppId() {
			return appId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getSex() {
			return sex;
		}

		public int getAvatarVersion() {
			return avatarVersion;
		}

		public String getSchool() {
			return school;
		}

		public String getCompetition() {
			return competition;
		}

		public int getRank() {
			return rank;
		}

		public double getTotalMiles() {
			return totalMiles;
		}

		public long getTotalTime() {
			return totalTime;
		}
	}
}
