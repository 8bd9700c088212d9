/*
 * Holds the profile values to save, with setters only, so nothing in the class reads them back;
 * age and body measures are kept as text, and the last three settings as ints.
 */
package com.neusoft.gbzydemo.entity.request.settings;

/**
 * Parameters of updatePersonalSetting; the field names are the request parameter names.
 */
public class SettingsParamRequest {
	private String nickName;
	/** "男" or "女" */
	private String gender;
	/** yyyyMMdd */
	private String birthday;
	/**
	 * Like height and weight, kept as text: no number or range check happens here.
	 */
	private String age;
	private String height;
	private String weight;
	private String city;
	private String school;
	private String race;
	private String gid;
	private int visible;
	private int bussinessInfo;
	private int authentication;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Stored as given; the yyyyMMdd form is not checked.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	/**
	 * Unset ints stay 0 and unset strings stay null.
	 */
	public void setVisible(int visible) {
		this.visible = visible;
	}

	public void setBussinessInfo(int bussinessInfo) {
		this.bussinessInfo = bussinessInfo;
	}

	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}
}
