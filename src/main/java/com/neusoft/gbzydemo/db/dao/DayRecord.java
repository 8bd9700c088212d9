package com.neusoft.gbzydemo.db.dao;

/**
 * The day's sport of a user packed for upload (table dayrecord): the records of one day
 * in data, their totals and whether the day has reached the server (isBackUp 1).
 */
public class DayRecord {

	/** Row id. */
	private Long id;
	/** The day's records in the server's byte format. */
	private byte[] data;
	/** 1 once uploaded. */
	private int isBackUp;
	/** First second of the day. */
	private long date;
	/** Metres. */
	private double mileage;
	private int step;
	private int caloris;
	private long goal;
	/** Seconds. */
	private int totalTime;
	private long userId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getIsBackUp() {
		return isBackUp;
	}

	public void setIsBackUp(int isBackUp) {
		this.isBackUp = isBackUp;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public double getMileage() {
		return mileage;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getCaloris() {
		return caloris;
	}

	public void setCaloris(int caloris) {
		this.caloris = caloris;
	}

	public long getGoal() {
		return goal;
	}

	public void setGoal(long goal) {
		this.goal = goal;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
