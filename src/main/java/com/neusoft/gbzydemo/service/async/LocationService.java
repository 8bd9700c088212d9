package com.neusoft.gbzydemo.service.async;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * One-off position requests: the first usable fix goes to the listener and the request ends.
 * Also names the address of a point.
 */
public class LocationService {

	/** Hears the fix a request asked for. */
	public interface ILocationListener {
		void onLocationSuccess(AMapLocation location);
	}

	/** Hears the address of a point. */
	public interface ILocationAddrListener {
		void onLocationSuccess(String address);
	}

	/** Radius, in metres, the address of a point is looked for in. */
	private static final float ADDRESS_RADIUS = 200f;

	/** The next usable fix, with its address. */
	public void requestLocation(Context context, ILocationListener listener) {
		request(context, listener, false);
	}

	/** The next usable satellite fix, the kind that carries the altitude. */
	public void requestAltitude(Context context, ILocationListener listener) {
		request(context, listener, true);
	}

	private void request(Context context, final ILocationListener listener, final boolean needAltitude) {
		final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setGpsFirst(needAltitude);
		client.setLocationOption(option);
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (location == null || location.getErrorCode() != 0) {
					return;
				}
				if (needAltitude && !(LocationManager.GPS_PROVIDER.equals(location.getProvider())
						&& location.hasAltitude())) {
					return;
				}
				client.stopLocation();
				client.onDestroy();
				if (listener != null) {
					listener.onLocationSuccess(location);
				}
			}
		});
		client.startLocation();
	}

	/**
	 * The formatted address of a map (GCJ-02) point; the listener hears nothing when the point
	 * has no address.
	 */
	public void getLocationAddr(Context context, LatLng point, final ILocationAddrListener listener) {
		GeocodeSearch search = new GeocodeSearch(context);
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				if (rCode == 0 && result != null && result.getRegeocodeAddress() != null
						&& result.getRegeocodeAddress().getFormatAddress() != null && listener != null) {
					listener.onLocationSuccess(result.getRegeocodeAddress().getFormatAddress());
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
			}
		});
		search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude),
				ADDRESS_RADIUS, GeocodeSearch.AMAP));
	}
}
