package com.neusoft.gbzydemo.entity;

import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * A comment (cType 5) or praise (cType 10) on one of the user's tracks; status 0 unread.
 */
public class TrackCommentMsg {
	private long userId;
	private String nickName;
	private int resVersion;
	private int cType;
	private String comment;
	/** seconds */
	private long time;
	private int status;
	/** the track */
	private long tTraceId;
	/** the track's type */
	private int tType;
	private transient String timeShow;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getResVersion() {
		return resVersion;
	}

	public int getcType() {
		return cType;
	}

	public String getComment() {
		return comment;
	}

	public long getTime() {
		return time;
	}

	public int getStatus() {
		return status;
	}

	public long gettTraceId() {
		return tTraceId;
	}

	public int gettType() {
		return tType;
	}

	public String getTimeShow() {
		return timeShow;
	}

	/**
	 * Fills the time text shown in the list from time.
	 */
	public void setTimeShow() {
		this.timeShow = DateUtil.formatShowTime(this.time);
	}
}
