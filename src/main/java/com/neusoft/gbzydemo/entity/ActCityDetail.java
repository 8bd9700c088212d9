package com.neusoft.gbzydemo.entity;

/**
 * One city of the activity city list.
 */
public class ActCityDetail {
	private int cityCode;
	private String cityName;

	public int getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
