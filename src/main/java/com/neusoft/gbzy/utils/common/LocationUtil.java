package com.neusoft.gbzy.utils.common;

import com.amap.api.location.AMapLocation;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.PreferenceConst.PreLocationConst;
import com.neusoft.gbzydemo.utils.PreferenceUtil;

/**
 * The user's last known position, kept in the preferences so every screen (and the next start)
 * reads the same one.
 */
public class LocationUtil {

	/** Stores a usable fix: coordinates, city and address. */
	public static void saveLocation(AMapLocation location) {
		PreferenceUtil pre = AppContext.getPreUtils();
		pre.put(PreLocationConst.LAT, (float) location.getLatitude());
		pre.put(PreLocationConst.LON, (float) location.getLongitude());
		String cityName = location.getCity() == null ? "" : location.getCity();
		pre.put(PreLocationConst.CITY_NAME, cityName);
		pre.put(PreLocationConst.CITY, cityName.replace("市", ""));
		String address = location.getAddress() == null ? "" : location.getAddress();
		pre.put(PreLocationConst.ADDRESS, address);
		pre.put(PreLocationConst.ADDRESS_NAME, getPlaceName(address, cityName));
	}

	/** Latitude, 0 before the first fix. */
	public static double getLat() {
		return AppContext.getPreUtils().getFloat(PreLocationConst.LAT, 0);
	}

	/** Longitude, 0 before the first fix. */
	public static double getLon() {
		return AppContext.getPreUtils().getFloat(PreLocationConst.LON, 0);
	}

	/** The city without the "市" suffix, e.g. "上海", as the weather city table names it. */
	public static String getCity() {
		return AppContext.getPreUtils().getString(PreLocationConst.CITY, "");
	}

	/** The city as the fix named it, e.g. "上海市". */
	public static String getCityName() {
		return AppContext.getPreUtils().getString(PreLocationConst.CITY_NAME, "");
	}

	/** The full address of the fix. */
	public static String getAddress() {
		return AppContext.getPreUtils().getString(PreLocationConst.ADDRESS, "");
	}

	/** The place: the address from the part after the city on. */
	public static String getAddressName() {
		return AppContext.getPreUtils().getString(PreLocationConst.ADDRESS_NAME, "");
	}

	private static String getPlaceName(String address, String city) {
		if (city.length() > 0) {
			int at = address.indexOf(city);
			if (at >= 0 && at + city.length() < address.length()) {
				return address.substring(at + city.length());
			}
		}
		return address;
	}
}
