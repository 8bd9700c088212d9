package com.neusoft.gbzydemo.db.dao;

/**
 * When the user last looked at the news of an activity or club (table noti_tLine).
 */
public class NotiTimeLine {

	/** "type_resId". */
	private String _id;
	/** NotiTLineDao.TYPE_ACTIVITY or TYPE_CLUB. */
	private int type;
	private long resId;
	private long time;
	private long userId;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getResId() {
		return resId;
	}

	public void setResId(long resId) {
		this.resId = resId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
