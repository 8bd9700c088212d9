/*
 * Holds the suggested-friend lists of one answer, one list for each source. The fields have no
 * initializer, so a list the answer doesn't fill stays null.
 */
package com.neusoft.gbzydemo.entity;

import java.util.List;

/**
 * Suggested friends grouped by where they come from.
 */
public class SuggestFriends {
	private List<FriendSuggestEntity> commonFriends;
	private List<FriendSuggestEntity> nearbyFriends;
	private List<FriendSuggestEntity> schoolFriends;
	private List<FriendSuggestEntity> clubFriends;
	private List<FriendSuggestEntity> activityFriends;

	public List<FriendSuggestEntity> getCommonFriends() {
		return commonFriends;
	}

	public List<FriendSuggestEntity> getNearbyFriends() {
		return nearbyFriends;
	}

	public List<FriendSuggestEntity> getSchoolFriends() {
		return schoolFriends;
	}

	public List<FriendSuggestEntity> getClubFriends() {
		return clubFriends;
	}

	public List<FriendSuggestEntity> getActivityFriends() {
		return activityFriends;
	}
}
