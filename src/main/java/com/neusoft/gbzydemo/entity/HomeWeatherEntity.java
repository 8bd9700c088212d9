package com.neusoft.gbzydemo.entity;

/**
 * The weather of the home screen, as parsed from the weather service and cached as JSON.
 * refresTime, sunRiseTime and sunSetTime are in seconds.
 */
public class HomeWeatherEntity extends WeatherEntity {
	private String tempRange;
	/** drawable id */
	private int weatherIcon;
	private long refresTime;
	private long sunRiseTime;
	private long sunSetTime;

	public String getTempRange() {
		return tempRange;
	}

	public void setTempRange(String tempRange) {
		this.tempRange = tempRange;
	}

	public int getWeatherIcon() {
		return weatherIcon;
	}

	public void setWeatherIcon(int weatherIcon) {
		this.weatherIcon = weatherIcon;
	}

	public long getRefresTime() {
		return refresTime;
	}

	public void setRefresTime(long refresTime) {
		this.refresTime = refresTime;
	}

	public long getSunRiseTime() {
		return sunRiseTime;
	}

	public void setSunRiseTime(long sunRiseTime) {
		this.sunRiseTime = sunRiseTime;
	}

	public long getSunSetTime() {
		return sunSetTime;
	}

	public void setSunSetTime(long sunSetTime) {
		this.sunSetTime = sunSetTime;
	}
}
