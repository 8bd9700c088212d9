/*
 * Groups three measures, duration, mileage and calorie, twice over: once under n-prefixed names
 * and once under l-prefixed names. It is a plain bean that does not extend CommonResp.
 */
package com.neusoft.gbzydemo.entity.json.user;

public class PerAnalysisResponse {

	/**
	 * Durations are long, while mileage and calorie are double, and both sets use these same types
	 * in parallel.
	 */
	private long nDuration;// 最后一次跑步时间
	private double nMileage;// 最后一次跑步距离
	private double nCalorie;// 最后一次跑步卡路里

	private long lDuration;// 最长时间
	private double lMileage;// 最长距离
	private double lCalorie;// 最大消耗卡路里

	/**
	 * The accessor names keep the lowercase prefix right after get and set, so getnDuration
	 * matches the field nDuration letter for letter.
	 */
	public long getnDuration() {
		return nDuration;
	}

	public void setnDuration(long nDuration) {
		this.nDuration = nDuration;
	}

	public double getnMileage() {
		return nMileage;
	}

	public void setnMileage(double nMileage) {
		this.nMileage = nMileage;
	}

	public double getnCalorie() {
		return nCalorie;
	}

	public void setnCalorie(double nCalorie) {
		this.nCalorie = nCalorie;
	}

	public long getlDuration() {
		return lDuration;
	}

	public void setlDuration(long lDuration) {
		this.lDuration = lDuration;
	}

	public double getlMileage() {
		return lMileage;
	}

	public void setlMileage(double lMileage) {
		this.lMileage = lMileage;
	}

	public double getlCalorie() {
		return lCalorie;
	}

	public void setlCalorie(double lCalorie) {
		this.lCalorie = lCalorie;
	}

}
