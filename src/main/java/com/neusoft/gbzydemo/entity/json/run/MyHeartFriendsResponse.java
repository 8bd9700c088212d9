package com.neusoft.gbzydemo.entity.json.run;

import com.neusoft.gbzydemo.entity.HeatFriend;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * The friends the user can pick for run announcements.
 */
public class MyHeartFriendsResponse extends CommonResp {
	private int size;
	private List<HeatFriend> list;

	public int getSize() {
		return size;
	}

	public List<HeatFriend> getList() {
		return list;
	}
}
