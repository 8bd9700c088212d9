/*
 * Splits search results into two FriendSuggestEntity lists, one for existing friends and one for
 * strangers, each set and read on its own.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

/**
 * 
 * @Description:  搜索结果JSON
 */
public class FriendSearchResponse extends CommonResponse {

	private List<FriendSuggestEntity> friendsList;
	
	/**
	 * Filled independently of friendsList, and either list is null until its setter runs.
	 */
	private List<FriendSuggestEntity> strangersList;

	public List<FriendSuggestEntity> getFriendsList() {
		return friendsList;
	}

	public void setFriendsList(List<FriendSuggestEntity> friendsList) {
		this.friendsList = friendsList;
	}

	public List<FriendSuggestEntity> getStrangersList() {
		return strangersList;
	}

	public void setStrangersList(List<FriendSuggestEntity> strangersList) {
		this.strangersList = strangersList;
	}
	
	
}
