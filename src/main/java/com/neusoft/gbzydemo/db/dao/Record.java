package com.neusoft.gbzydemo.db.dao;

/**
 * One sport of the user on one day (table record): a run (type 1) or a signed-in activity.
 * The records of a past day are packed into a DayRecord and then deleted.
 */
public class Record {

	/** Row id. */
	private Long id;
	/** 1 run; other values name the kind of sport. */
	private int type;
	/** Seconds. */
	private long startTime;
	/** Seconds. */
	private long endTime;
	/** The run's route, for a run. */
	private String routeId;
	private int step;
	private int calori;
	/** First second of the day. */
	private long date;
	/** Metres. */
	private double mileage;
	private long userId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getCalori() {
		return calori;
	}

	public void setCalori(int calori) {
		this.calori = calori;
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

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
