// Stand-in for the AMap search SDK's RegeocodeAddress (a server's answer): the address at a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A run or a test makes the addresses, each at its point, and puts them in
 * GeocodeSearch.ADDRESSES; a reverse geocode answers with the nearest one.
 */
public class RegeocodeAddress {

	private final LatLonPoint point;
	private final String province;
	private final String city;
	private final String district;
	private final StreetNumber streetNumber;
	private final String formatAddress;

	/**
	 * @param formatAddress the whole address in one line, province and city included
	 */
	public RegeocodeAddress(LatLonPoint point, String province, String city, String district,
			StreetNumber streetNumber, String formatAddress) {
		this.point = point;
		this.province = province;
		this.city = city;
		this.district = district;
		this.streetNumber = streetNumber;
		this.formatAddress = formatAddress;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public StreetNumber getStreetNumber() {
		return streetNumber;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
