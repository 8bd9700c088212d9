/*
 * Holds the figures for one run as plain fields behind get/set pairs, filled by a caller and read
 * back unchanged. Every accessor is a direct field read or write except getWeather, which
 * substitutes a fresh WeatherEntity when none was set. Numeric fields left unset read as zero and
 * String fields as null, so a caller cannot tell an unset value from a real zero.
 */
package com.neusoft.gbzydemo.entity.json.rank;

import com.neusoft.gbzydemo.entity.WeatherEntity;

public class RouteDetailResponse {

	private int times;
	private double length;
	private int calorie;
	private String nickName;
	private String userSchool;
	private String race;
	/**
	 * Both ranks share one declaration; the accessors keep the lowercase d after get/set
	 * (getdRank, setdRank), so any code that matches accessors to field names depends on that
	 * spelling.
	 */
	private int allRank, dRank;
	private long startTime;
	private long stopTime;
	private double recordMileage;
	/**
	 * Kept as an int rather than a boolean, so any value is accepted; nothing in this class limits
	 * it to 0 or 1.
	 */
	private int isInRouteLib;
	private int myRank;
	private String place;
	private int stepCount;
	private int recordTimespan;
	private double altitude;
	private WeatherEntity weather;
	private int imgVersion;

	public int getRecordTimespan() {
		return recordTimespan;
	}

	public void setRecordTimespan(int recordTimespan) {
		this.recordTimespan = recordTimespan;
	}

	public double getRecordMileage() {
		return recordMileage;
	}

	public void setRecordMileage(double recordMileage) {
		this.recordMileage = recordMileage;
	}

	public int getIsInRouteLib() {
		return isInRouteLib;
	}

	public void setIsInRouteLib(int isInRouteLib) {
		this.isInRouteLib = isInRouteLib;
	}

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getAllRank() {
		return allRank;
	}

	public void setAllRank(int allRank) {
		this.allRank = allRank;
	}

	public int getdRank() {
		return dRank;
	}

	public void setdRank(int dRank) {
		this.dRank = dRank;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public String getUserSchool() {
		return userSchool;
	}

	public void setUserSchool(String userSchool) {
		this.userSchool = userSchool;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public int getMyRank() {
		return myRank;
	}

	public void setMyRank(int myRank) {
		this.myRank = myRank;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	/**
	 * Never returns null: when weather is unset, each call builds a new WeatherEntity without
	 * storing it. Edits made to that returned object are lost, and two calls return two different
	 * objects; call setWeather first if the object must persist.
	 */
	public WeatherEntity getWeather() {
		if (weather == null) {
			return new WeatherEntity();
		}
		return weather;
	}

	public void setWeather(WeatherEntity weather) {
		this.weather = weather;
	}

	public int getImgVersion() {
		return imgVersion;
	}

	public void setImgVersion(int imgVersion) {
		this.imgVersion = imgVersion;
	}
}
