package com.neusoft.gbzydemo.entity;

/**
 * The weather saved with a run; the home weather extends it, so the cached home weather reads back
 * as this.
 */
public class WeatherEntity {
	private String city;
	private String temp;
	private String desc;
	private String pm2_5;
	private String wet;
	private String wind;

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
}
