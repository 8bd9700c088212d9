/*
 * Mutable request carrying one route's summary: ids, start and stop times, distance and timespan,
 * speeds, coordinates, place names, calorie and altitude counts, and several flags kept as raw
 * strings or numbers. Two methods do more than get or set. getWeatherEntity turns the stored
 * weather JSON text into a WeatherEntity on demand, and isAddrEmpty reports whether any of the
 * four place strings is missing. Because weather is kept as text, setWeather must receive JSON in
 * the form WeatherEntity expects before getWeatherEntity is called.
 */
package com.neusoft.gbzydemo.entity.request.run;

import com.google.gson.Gson;
import com.neusoft.gbzydemo.entity.WeatherEntity;
import com.neusoft.gbzydemo.utils.ObjectUtil;

public class RouteInfoRequest {

	/**
	 * slat/slng form one coordinate pair and latitude/longitude another; no method links or
	 * converts between them.
	 */
	private double slat;

	private double slng;

	/**
	 * Flag values such as valid and isShare are plain strings and isEnable is a long; no method
	 * here interprets or restricts them.
	 */
	private String valid;

	private long isEnable;

	private long routeId;

	private long memberId;

	private double length;

	private int timespan;

	private long startTime;

	private long stopTime;

	private double longitude;

	private double latitude;

	private double bestSpeed;

	private double worstSpeed;

	/**
	 * Raw JSON text; parsed only when getWeatherEntity is called, never on set.
	 */
	private String weather;

	private String runRings;

	private String splace;

	private String eplace;

	private String startPlace;

	private String stopPlace;

	private int rtype;

	private int calorie;

	private int altitude;

	private String isShare;

	private int routeFrom;

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public String getEplace() {
		return eplace;
	}

	public void setEplace(String eplace) {
		this.eplace = eplace;
	}

	public String getSplace() {
		return splace;
	}

	public void setSplace(String splace) {
		this.splace = splace;
	}

	public double getSlat() {
		return slat;
	}

	public void setSlat(double slat) {
		this.slat = slat;
	}

	public double getSlng() {
		return slng;
	}

	public void setSlng(double slng) {
		this.slng = slng;
	}

	public long getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(long isEnable) {
		this.isEnable = isEnable;
	}

	public long getRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public double getLength() {

		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public int getTimespan() {
		return timespan;
	}

	public void setTimespan(int timespan) {
		this.timespan = timespan;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public double getLongitude() {

		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {

		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getBestSpeed() {

		return bestSpeed;
	}

	public void setBestSpeed(double bestSpeed) {
		this.bestSpeed = bestSpeed;
	}

	public double getWorstSpeed() {
		return worstSpeed;
	}

	public void setWorstSpeed(double worstSpeed) {
		this.worstSpeed = worstSpeed;
	}

	public String getWeather() {

		return this.weather;
	}

	/**
	 * Builds a fresh Gson on each call and parses the stored string, so nothing is cached and
	 * repeated calls parse again. A null weather string makes Gson return null, and text that is
	 * not valid JSON makes fromJson throw.
	 */
	public WeatherEntity getWeatherEntity() {
		Gson gson = new Gson();
		return gson.fromJson(getWeather(), WeatherEntity.class);
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getValid() {

		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getRunRings() {

		return runRings;
	}

	public void setRunRings(String runRings) {
		this.runRings = runRings;
	}

	public String getStopPlace() {
		return stopPlace;
	}

	public void setStopPlace(String stopPlace) {
		this.stopPlace = stopPlace;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public int getRtype() {
		return rtype;
	}

	public void setRtype(int rtype) {
		this.rtype = rtype;
	}

	public int getAltitude() {
		return altitude;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public int getRouteFrom() {
		return routeFrom;
	}

	public void setRouteFrom(int routeFrom) {
		this.routeFrom = routeFrom;
	}

	/**
	 * True as soon as any of startPlace, stopPlace, eplace or splace is reported null or empty by
	 * ObjectUtil.isNullOrEmpty, checked in that order with short-circuiting; it returns false only
	 * when all four pass.
	 */
	public boolean isAddrEmpty() {

		return ObjectUtil.isNullOrEmpty(this.startPlace)
				|| ObjectUtil.isNullOrEmpty(this.stopPlace)
				|| ObjectUtil.isNullOrEmpty(this.eplace)
				|| ObjectUtil.isNullOrEmpty(this.splace);
	}
}
