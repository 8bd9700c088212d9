/*
 * Wraps a list of CommonFriend entries on top of CommonResp. Each entry pairs a long friend id
 * with an int resource version.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

public class CommonFriendsReponse extends CommonResp {
	private List<CommonFriend> commonList;

	public List<CommonFriend> getCommonList() {
		return commonList;
	}

	public void setCommonList(List<CommonFriend> commonList) {
		this.commonList = commonList;
	}

	/**
	 * This is a non-static inner class, so every instance is tied to an enclosing
	 * CommonFriendsReponse, and one must exist before an instance can be created.
	 */
	public class CommonFriend {
		private long friendid;
		private int resVersion;

		public long getFriendid() {
			return friendid;
		}

		public void setFriendid(long friendid) {
			this.friendid = friendid;
		}

		public int getResVersion() {
			return resVersion;
		}

		public void setResVersion(int resVersion) {
			this.resVersion = resVersion;
		}

	}
}
