/*
 * Carries the same data as ClubFriendResp but is built on CommonResponse. Its nested ClubFriend is
 * a distinct type, so lists from the two replies can't be mixed without copying.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Friends of the user in a club (older reply form).
 */
public class ClubFriendResponse extends CommonResponse {
	private List<ClubFriend> friendList;

	public List<ClubFriend> getFriendList() {
		return friendList;
	}

	public static class ClubFriend implements java.io.Serializable {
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
