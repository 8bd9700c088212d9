package com.neusoft.gbzydemo.entity.json;

/**
 * Answer of hasNewNotification.do: how many notifications came after the timestamp sent.
 */
public class NotificationCountResponse extends CommonResp {

	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
