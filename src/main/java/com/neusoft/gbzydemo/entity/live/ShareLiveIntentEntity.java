package com.neusoft.gbzydemo.entity.live;

import java.io.Serializable;

/**
 * The live room a screen opens or shares: the club (or live room) and its counts.
 */
public class ShareLiveIntentEntity implements Serializable {
	private long clubId;
	private String clubName;
	/** members */
	private int clubTotalNum;
	/** members running live now */
	private int curLiveNum;
	private int themeImageVersion;
	private int type;
	/** start of the user's run, seconds */
	private long startTime;

	public long getClubId() {
		return clubId;
	}

	public void setClubId(long clubId) {
		this.clubId = clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public int getClubTotalNum() {
		return clubTotalNum;
	}

	public void setClubTotalNum(int clubTotalNum) {
		this.clubTotalNum = clubTotalNum;
	}

	public int getCurLiveNum() {
		return curLiveNum;
	}

	public void setCurLiveNum(int curLiveNum) {
		this.curLiveNum = curLiveNum;
	}

	public int getThemeImageVersion() {
		return themeImageVersion;
	}

	public void setThemeImageVersion(int themeImageVersion) {
		this.themeImageVersion = themeImageVersion;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
