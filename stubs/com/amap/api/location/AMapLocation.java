// Stand-in for the AMap location SDK's AMapLocation (a fix from the device): a Location with the SDK's error code and address fields.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix as the location client reports it. A run or a test builds one, sets its coordinates,
 * accuracy and address fields, and hands it to {@link AMapLocationClient#feed(AMapLocation)}.
 */
public class AMapLocation extends Location {

	private int errorCode;
	private String errorInfo = "success";
	private String city;
	private String cityCode;
	private String address;

	/**
	 * @param provider "gps" for a satellite fix, any other name for a network fix
	 */
	public AMapLocation(String provider) {
		super(provider);
	}

	/**
	 * 0 for a usable fix; any other code means no fix was obtained.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
