/*
 * Wraps one SuggestFriends object with the recommended friends; getFriends hands back the stored
 * object, or null before setFriends is called.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.SuggestFriends;
import com.neusoft.gbzydemo.entity.json.CommonResponse;

/**
 * 
 * @Description: 推荐好友JSON
 */
public class FriendSuggestResponse extends CommonResponse{

	private SuggestFriends friends;

	public SuggestFriends getFriends() {
		return friends;
	}

	public void setFriends(SuggestFriends friends) {
		this.friends = friends;
	}
	
	
}
