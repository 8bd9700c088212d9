package com.neusoft.gbzydemo.entity;

/**
 * One row of an activity's personal ranking. Mileage is in metres.
 */
public class ActPerRank {
	private long uId;
	private String nickName;
	private int headImgVer;
	private int nowRank;
	private double mileage;
	/** set for members listed inside a team row */
	private transient boolean hideRank;

	public long getuId() {
		return uId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getHeadImgVer() {
		return headImgVer;
	}

	public int getNowRank() {
		return nowRank;
	}

	public double getMileage() {
		return mileage;
	}

	public boolean isHideRank() {
		return hideRank;
	}

	public void setHideRank(boolean hideRank) {
		this.hideRank = hideRank;
	}
}
