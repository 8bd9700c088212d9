package com.neusoft.gbzydemo.db.dao;

/**
 * A search text the user entered (table historyKey); type 1 is a route search.
 */
public class HistorySeachKey {

	/** Row id. */
	private int _id;
	private int type;
	private String key;
	private long userId;
	/** When the text was last searched, in ms. */
	private long lastTime;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
}
