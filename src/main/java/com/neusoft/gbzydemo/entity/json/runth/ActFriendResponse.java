/*
 * Holds the user's friends in an activity as a MemberEntity list with a size count; the getters
 * return the fields unchanged.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Friends of the user who joined an activity.
 */
public class ActFriendResponse extends CommonResp {
	private int size;
	private List<MemberEntity> friendList;

	public int getSize() {
		return size;
	}

	public List<MemberEntity> getFriendList() {
		return friendList;
	}
}
