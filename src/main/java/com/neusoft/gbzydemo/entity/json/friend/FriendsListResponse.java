package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * The user's running friends changed since timestamp, and the ids of the friends removed since then.
 */
public class FriendsListResponse extends CommonResp {
	private long timestamp;
	private List<ContactsFriend> friendsList;
	private List<Long> delFriendsList;

	public long getTimestamp() {
		return timestamp;
	}

	public List<ContactsFriend> getFriendsList() {
		return friendsList;
	}

	public List<Long> getDelFriendsList() {
		return delFriendsList;
	}
}
