/*
 * Holds how many users reported a run, with a ReportUser list of their ids and nicknames, all
 * read-only.
 */
package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * How many users reported a run, and who.
 */
public class ReportCountResp extends CommonResp {
	/**
	 * Reported on its own; nothing here ties it to the length of ulist.
	 */
	private int count;
	private List<ReportUser> ulist;

	public int getCount() {
		return count;
	}

	public List<ReportUser> getUlist() {
		return ulist;
	}

	public static class ReportUser {
		private long userId;
		private String nickName;

		public long getUserId() {
			return userId;
		}

		public String getNickName() {
			return nickName;
		}
	}
}
