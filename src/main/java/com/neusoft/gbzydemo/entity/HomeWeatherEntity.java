package com.neusoft.gbzydemo.entity;

/**
 * The weather of the home screen, as parsed from the weather service and cached as JSON.
 * refresTime, sunRiseTime and sunSetTime are in seconds.
 */
public class HomeWeatherEntity {
	private String city;
	private String temp;
	private String tempRange;
	private String desc;
	private String pm2_5;
	private String wet;
	private String wind;
	/** drawable id */
	private int weatherIcon;
	private long refresTime;
	private long sunRiseTime;
	private long sunSetTime;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getTempRange() {
		return tempRange;
	}

	public void setTempRange(String tempRange) {
		this.tempRange = tempRange;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPm2_5() {
		return pm2_5;
	}

	public void setPm2_5(String pm2_5) {
		this.pm2_5 = pm2_5;
	}

	public String getWet() {
		return wet;
	}

	public void setWet(String wet) {
		this.wet = wet;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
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
