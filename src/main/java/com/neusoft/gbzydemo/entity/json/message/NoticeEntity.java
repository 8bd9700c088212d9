package com.neusoft.gbzydemo.entity.json.message;

/**
 * A notice of the message list. pId and pName name the user it comes from, xId and xName what it is about.
 * status 0 to act on, 1 done, 2 refused.
 */
public class NoticeEntity {
	private int type;
	private long pId;
	private String pName;
	private int avatarVersion;
	private String school;
	private String race;
	private int rank;
	private double sumMile;
	private long xId;
	private String xName;
	/** seconds */
	private long updateTime;
	private int status;
	/** read by the user */
	private boolean checked;

	public int getType() {
		return type;
	}

	public long getpId() {
		return pId;
	}

	public String getpName() {
		return pName;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}

	public String getSchool() {
		return school;
	}

	public String getRace() {
		return race;
	}

	public int getRank() {
		return rank;
	}

	public double getSumMile() {
		return sumMile;
	}

	public long getxId() {
		return xId;
	}

	public String getxName() {
		return xName;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
