/*
 * Carries a list of FriendNotification items; getList returns the stored reference as is, and it
 * is null until setList is called.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.FriendNotification;
import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

public class FriendNotificationResponse extends CommonResponse {
	
	private List<FriendNotification> list;

	public List<FriendNotification> getList() {
		return list;
	}

	public void setList(List<FriendNotification> list) {
		this.list = list;
	}
	
	

}
