/*
 * Filters a stream of AMap location fixes before use and reverse-geocodes a coordinate into a city
 * and a place string. All filtering state is static and shared by every caller: tempLocation holds
 * the first fix, location is a sliding window of recent fixes, and count and checkCount track
 * consecutive rejections for the two filters. A fix must first pass the accuracy, time-order and
 * 10-metre distance checks. checkLocationGPSIsVolid then sends it through a three-point turn
 * check, which accepts it when the three points lie nearly in line or after repeated rejections.
 */
package com.neusoft.gbzydemo.utils.run;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.run.gps.Gps;
import com.neusoft.gbzydemo.utils.run.gps.GpsUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationUtil {
	static AMapLocation tempLocation;
	static List<AMapLocation> location = new ArrayList<AMapLocation>(4);
	static int count = 0;
	static int checkCount = 0;
	/**
	 * Every check in this class rejects a fix whose accuracy is at or below 0 or above this value
	 * of 120.
	 */
	static int accuracy = 120;
	OnRequestAddressListener l;

	/**
	 * 校验定位点是否有效
	 * @param lastLocation 上一个位置
	 * @param newLocation  当前位置
	 * @return
	 */
	public static AMapLocation checkLocationIsVolid(AMapLocation lastLocation,AMapLocation newLocation){
		boolean isPointLess = newLocation.getAccuracy() <= 0;
		boolean isAccuracyGreat = newLocation.getAccuracy() > accuracy;
		boolean isDistanceLess;
		if(isPointLess || isAccuracyGreat || newLocation.getTime() < lastLocation.getTime()){//精度无效或时间顺序倒序 则该点无效
			newLocation = null;
		}else{
			//当当前点距离上一个点间距小于10米则视为该点无效
			isDistanceLess = newLocation.distanceTo(lastLocation) < 10;
			boolean isPointUnRight;
			if (isDistanceLess) {//非正常点
				newLocation = null;
			} else {
				// The fix is accepted when the time gap × 1000 / distance exceeds 130; otherwise
				// it is rejected and count grows. After four such rejections count is 4, and the
				// next fix that reaches this point is accepted regardless, which resets count.
				isPointUnRight = (newLocation.getTime() - lastLocation.getTime()) * 1000 / newLocation.distanceTo(lastLocation) > 130;
				if (isPointUnRight || count > 3) {
					count = 0;
				} else {
					count++;
					newLocation = null;
				}
			}
		}
		
		return newLocation;
	}
	
	/**
	 * 第一个定位点进行操作
	 * @return 定位点
	 */
	public static AMapLocation initFirstVoliad(AMapLocation aMapLocation){
		// The first call only records the fix as the reference and in the window, then returns
		// null; later calls are checked against that reference.
		if(tempLocation == null){
			tempLocation = aMapLocation;
			location.add(aMapLocation);
			return null;
		}
		return checkLocationIsVolid(tempLocation, aMapLocation);
	}
	
	/**
	 * 第一个GPS定位点进行的步骤
	 * @param aMapLocation
	 * @return
	 */
	public static AMapLocation initFirstGPSVoliad(AMapLocation aMapLocation){
		
		boolean isPointLess = aMapLocation.getAccuracy() <= 0;
		boolean isAccuracyGreat = aMapLocation.getAccuracy() > accuracy;
		
		if(isPointLess || isAccuracyGreat){//精度无效 则该点无效
			return null;
		}
		
		// Unlike later fixes, the first GPS fix goes into the window without the turn check.
		location.add(aMapLocation);
		
		return aMapLocation;
	}
	
	/**
	 * GPS校验
	 * @param lastLocation
	 * @param newLocation
	 * @return
	 */
	public static AMapLocation checkLocationGPSIsVolid(AMapLocation lastLocation,AMapLocation newLocation){
		boolean isPointLess = newLocation.getAccuracy() <= 0;
		boolean isAccuracyGreat = newLocation.getAccuracy() > accuracy;
		boolean isDistanceLess;
		if(isPointLess || isAccuracyGreat || newLocation.getTime() < lastLocation.getTime()){//精度无效或时间顺序倒序 则该点无效
			newLocation = null;
		}else{
			//当当前点距离上一个点间距小于10米则视为该点无效
			isDistanceLess = newLocation.distanceTo(lastLocation) < 10;
			if (isDistanceLess) {//非正常点
				newLocation = null;
			} else {
				newLocation = checkLocationIsVolid(newLocation);
			}
		}
		
		return newLocation;
	}
	
	/**
	 * 判断当前位置是否有效
	 * @param aMapLocation
	 * @return 是否有效
	 */
	public static AMapLocation checkLocationIsVolid(AMapLocation aMapLocation){
		
		// The first two fixes enter the window unchecked. After that each new fix makes three, the
		// angle at the middle one is tested, and the oldest is dropped either way, so the window
		// stays at two. A rejected fix still stays in the window as its newest entry.
		if(location.size() < 2){//当之前记录的定位点不足时继续添加点
			location.add(aMapLocation);
		}else{//记录的值满足最低点
			location.add(aMapLocation);//添加合格点
			if(isLastLocationIsValid(location)){//去除最第一个点
				location.remove(0);
			}else{//不合格的点，先保存当前不合格点的前两个合格点，拐点肯定在这之间
				location.remove(0);
				return null;
			}
		}
		
		return aMapLocation;
	}
	
	/**
	 * 计算三点之间的夹角
	 * @param mylocation
	 * @return
	 */
	public static int getAngleOfThreadPoint(AMapLocation ... mylocation){
		
		// Both bearings are taken from the middle point, one toward the first point and one toward
		// the third, and their difference is folded into 0–180: bearings 10 and 200 differ by 190,
		// giving 170.
		int start_end = LatlngUtil.getDirectionJiaodu(mylocation[1].getLatitude(), mylocation[1].getLongitude(), mylocation[0].getLatitude(), mylocation[0].getLongitude());
		int center_end = LatlngUtil.getDirectionJiaodu(mylocation[1].getLatitude(), mylocation[1].getLongitude(), mylocation[2].getLatitude(), mylocation[2].getLongitude());
		
		return Math.abs(center_end - start_end) > 180 ? (360 - Math.abs(center_end - start_end)) : Math.abs(center_end - start_end);
	}
	
	/**
	 * 三个点中，如果夹角大于130或已连续判定3次不合格，则最新点为合格点
	 * @param mylocation
	 * @return
	 */
	public static boolean isLastLocationIsValid(List<AMapLocation> mylocation){
		
		int angle = getAngleOfThreadPoint(mylocation.get(0), mylocation.get(1), mylocation.get(2));
		
		// An angle near 180 means the three points are nearly in line. After three rejections
		// checkCount is 3, so the fourth consecutive call accepts and resets it.
		if(angle > 130 || checkCount >= 3){
			checkCount = 0;
			return true;
		}else{
			checkCount ++;
			return false;
		}
	}
	
	
	/**
	 * 已知经纬度，请求地址信息(GPS)
	 * 
	 * @param latLng
	 */
	public static void requestAddrLoactionGPS(final Context context,
			LatLng latLng,final OnRequestAddressListener listener) {
		// 转换动作
		Gps gps = GpsUtil.gps84_To_Gcj02(latLng.latitude,
				latLng.longitude);
		// The converted values are read through getWgLat and getWgLon and used as the GCJ-02 point
		// for the lookup.
		LatLng gcjLatLng = new LatLng(gps.getWgLat(), gps.getWgLon());

		requestAddrLoactionGCJ(context,gcjLatLng,listener);

	}

	/**
	 * 已知经纬度，请求地址信息(GCJ)
	 * 
	 * @param latLng
	 */
	public static void requestAddrLoactionGCJ(final Context context,
			LatLng latLng,final OnRequestAddressListener listener) {
		final GeocodeSearch geocoderSearch = new GeocodeSearch(
				context);

		final LatLonPoint latLonPoint = new LatLonPoint(
				latLng.latitude,
				latLng.longitude);

		// The query uses a search radius of 10 and the "autonavi" coordinate type, matching the
		// converted coordinates the GPS variant passes in.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10f,
				"autonavi");

		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

			@Override
			public void onRegeocodeSearched(RegeocodeResult result,
					int rCode) {
				String city = null;
				String place = null;

				// Only result code 0 with a formatted address fills city and place; any other
				// outcome still calls the listener, with both values null.
				if (rCode == 0) {
					if (result != null && result.getRegeocodeAddress() != null
							&& result.getRegeocodeAddress().getFormatAddress() != null) {
						RegeocodeAddress ra = result.getRegeocodeAddress();
						// An empty city name falls back to the province.
						if(ObjectUtil.isNullOrEmpty(ra.getCity())) {
							city = ra.getProvince();
						}else {
							city = ra.getCity();
						}
						
						// The place is the formatted address with the city text and then the
						// province text removed.
						String addr = ra.getFormatAddress();
						if (ra.getCity() != null) {
							addr = addr.replace(ra.getCity(), "");
						}
						place = addr.replace(ra.getProvince(), "");

					}

				}
				
				listener.setAddress(city, place);

			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult,
					int resultCode) {

			}
		});
		// The lookup is asynchronous; the listener is called later from onRegeocodeSearched.
		geocoderSearch.getFromLocationAsyn(query);
	}
	
	public interface OnRequestAddressListener{
		public void setAddress(String city,String place);
	}
	
}
