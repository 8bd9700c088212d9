package com.neusoft.gbzydemo.entity.json.run;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * How often the user ran at a place, and the people who ran near it.
 */
public class RunCountAndPersonResponse extends CommonResp {
	private int runCount;
	private List<UserHead> list;

	public int getRunCount() {
		return runCount;
	}

	public List<UserHead> getList() {
		return list;
	}

	public static class UserHead {
		private long userId;
		private int avatarVersion;

		public long getUserId() {
			return userId;
		}

		public int getAvatarVersion() {
			return avatarVersion;
		}
	}
}
