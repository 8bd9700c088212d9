/*
 * Holds the user's friends in one club, each with only an id and a head picture version, on top of
 * CommonResp's status.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.io.Serializable;
import java.util.List;

/**
 * Friends of the user in a club.
 */
public class ClubFriendResp extends CommonResp {
	private List<ClubFriend> friendList;

	public List<ClubFriend> getFriendList() {
		return friendList;
	}

	/**
	 * This type is separate from ClubFriendResponse.ClubFriend, so the two can't be swapped even
	 * though their fields match.
	 */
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
