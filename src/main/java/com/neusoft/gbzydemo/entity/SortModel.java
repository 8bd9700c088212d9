package com.neusoft.gbzydemo.entity;

/**
 * A city in the letter-sorted city list.
 */
public class SortModel {
	private String name;
	private int cityCode;
	/** first letter of the pinyin, or "#" */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
