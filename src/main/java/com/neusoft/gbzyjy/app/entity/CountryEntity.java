package com.neusoft.gbzyjy.app.entity;

/**
 * A country of the phone area code picker; status 1 marks the one picked.
 */
public class CountryEntity {
	private String name;
	/** phone area code */
	private String code;
	private int status;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
