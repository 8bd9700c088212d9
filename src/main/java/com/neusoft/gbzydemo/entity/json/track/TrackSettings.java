/*
 * Carries five int visibility flags on top of CommonResp. Each flag is read and written through
 * its own getter and setter, with no checks.
 */
package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class TrackSettings extends CommonResp {

	/**
	 * The flags are ints rather than booleans, so the setters accept any value, and a flag that is
	 * never set reads as 0.
	 */
	private int mytoShow;// 跑疯广场可见自己
	private int friendtoShow;// 跑疯广场可见好友
	private int strangetoShow;// 跑疯广场可见陌生人
	private int runtofriendShow;// 跑疯友可被筛选
	private int runtostrangeShow;// 对陌生人可见

	public int getMytoShow() {
		return mytoShow;
	}

	public void setMytoShow(int mytoShow) {
		this.mytoShow = mytoShow;
	}

	public int getFriendtoShow() {
		return friendtoShow;
	}

	public void setFriendtoShow(int friendtoShow) {
		this.friendtoShow = friendtoShow;
	}

	public int getStrangetoShow() {
		return strangetoShow;
	}

	public void setStrangetoShow(int strangetoShow) {
		this.strangetoShow = strangetoShow;
	}

	public int getRuntofriendShow() {
		return runtofriendShow;
	}

	public void setRuntofriendShow(int runtofriendShow) {
		this.runtofriendShow = runtofriendShow;
	}

	public int getRuntostrangeShow() {
		return runtostrangeShow;
	}

	public void setRuntostrangeShow(int runtostrangeShow) {
		this.runtostrangeShow = runtostrangeShow;
	}

}
