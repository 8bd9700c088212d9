/*
 * Holds the user's rank and a list of RunHistory items, each a stop time in seconds and a length
 * in metres. There are only getters, so values stay as received.
 */
package com.neusoft.gbzydemo.entity.json.rank;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * The user's last runs (at most ten) and rank.
 */
public class LastRunInfoResponse extends CommonResp {
	private int myRank;
	/**
	 * Null until something fills it, because the field has no initializer.
	 */
	private List<RunHistory> list;

	public int getMyRank() {
		return myRank;
	}

	public List<RunHistory> getList() {
		return list;
	}

	public static class RunHistory {
		/** seconds */
		private long stopTime;
		/** metres */
		private float length;

		public long getStopTime() {
			return stopTime;
		}

		public float getLength() {
			return length;
		}
	}
}
