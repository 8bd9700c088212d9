package com.neusoft.gbzydemo.entity;

/**
 * The weather saved with a run; the names are those of the cached home weather.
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

	public String getTemp() {
		return temp;
	}

	public String getDesc() {
		return desc;
	}

	public String getPm2_5() {
		return pm2_5;
	}

	public String getWet() {
		return wet;
	}

	public String getWind() {
		return wind;
	}
}
