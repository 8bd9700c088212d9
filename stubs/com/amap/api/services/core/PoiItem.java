// Stand-in for the AMap search SDK's PoiItem (a server's answer): one place a POI search finds.
package com.amap.api.services.core;

/**
 * A run or a test makes the places and puts them in PoiSearch.POIS; searches answer from there.
 */
public class PoiItem {

	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;
	private String cityName;
	private String cityCode;

	/**
	 * @param snippet the street address
	 */
	public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
