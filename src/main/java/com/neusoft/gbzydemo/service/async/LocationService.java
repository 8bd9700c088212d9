package com.neusoft.gbzydemo.service.async;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-off position requests: the first usable fix goes to the listener and the request ends.
 */
public class LocationService {

	/** Hears the fix a request asked for. */
	public interface ILocationListener {
		void onLocationSuccess(AMapLocation location);
	}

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
				if (listener != null) {
					listener.onLocationSuccess(location);
				}
			}
		});
		client.startLocation();
	}
}
