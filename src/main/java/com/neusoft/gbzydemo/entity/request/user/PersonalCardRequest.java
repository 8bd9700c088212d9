/*
 * Holds the six text fields of a user's business card: name, company, position, address, mobile
 * number and email, each with a getter and a setter.
 */
package com.neusoft.gbzydemo.entity.request.user;

import java.io.Serializable;

/**
 * The user's business card; the field names are the request parameter names.
 */
public class PersonalCardRequest implements Serializable {
	/**
	 * Every field is null until set.
	 */
	private String userName;
	private String companyName;
	private String companyPosition;
	private String companyAddr;
	private String mobileNum;
	private String userEmail;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyPosition() {
		return companyPosition;
	}

	public void setCompanyPosition(String companyPosition) {
		this.companyPosition = companyPosition;
	}

	public String getCompanyAddr() {
		return companyAddr;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	/**
	 * Stored as given: neither the number nor, below, the email address is checked for form.
	 */
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getUserEmail() {
		return userEmail;
	}

	/**
	 * Like the other setters, this one keeps an empty string as empty rather than turning it into
	 * null.
	 */
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
