/*
 * Wraps AMap location and the platform GPS provider behind a lazily created singleton. Continuous
 * AMap updates share one client, mLocationClient, which requestAMapLocation creates and
 * unRegistLocationListener tears down. requestLocation(listener) either answers from that client's
 * last fix or starts a separate one-shot client that retries every 5 seconds until a fix succeeds.
 * GPS updates go through the system LocationManager, and the isGPSLocation flag ignores a second
 * request until unRegistGpsLocationListener clears it. getClientOption builds the AMap options for
 * both paths and treats interval 0 as a single fix.
 */
package com.neusoft.gbzy.service;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzy.utils.common.LocationUtil;

@SuppressWarnings("ALL")
public class LocationService {
    /**
     * Created on the first getInstance call and kept afterwards, so it holds the Context from that
     * first call.
     */
    private static LocationService mInstance;
    private Context mContext;
    private AMapLocationClient mLocationClient;
    private LocationManager mLocationManager;
    private boolean isGPSLocation = false;

    private LocationService(Context context) {
        this.mContext = context;
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static LocationService getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocationService(context);
        }
        return mInstance;
    }

    /**
     * Reuses or creates the shared client, replaces its options and listener, and starts it every
     * time. Since ILocationListener is itself an AMapLocationListener, passing one selects this
     * overload rather than the next.
     */
    public void requestAMapLocation(final ILocationListener listener, int interval) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
        }
        mLocationClient.setLocationOption(getClientOption(interval));
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    public void requestAMapLocation(final AMapLocationListener listener, int interval) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
        }
        mLocationClient.setLocationOption(getClientOption(interval));
        mLocationClient.setLocationListener(listener);
        // Unlike the overload above, this one avoids calling startLocation again on a client that
        // is already running.
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Stops, destroys and drops the shared client. The next request builds a new one, and
     * getLastKnowLocation returns null until then.
     */
    public void unRegistLocationListener() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Undoes requestGPSLocation: it clears the flag so a later request registers again, removes
     * the status listener and the given location listener, and drops the manager. removeUpdates
     * matches by reference, so the listener passed must be the one that was registered.
     */
    public void unRegistGpsLocationListener(ILocationListener listener) {
        if (mLocationManager != null) {
            isGPSLocation = false;
            if (mGpsStatusListener != null) {
                mLocationManager.removeGpsStatusListener(mGpsStatusListener);
                mGpsStatusListener = null;
            }
            mLocationManager.removeUpdates(listener);
            mLocationManager = null;
        }
    }

    private GpsStatus.Listener mGpsStatusListener;

    public void requestGPSLocation(final ILocationListener listener, int interval) {
        LogUtil.e("--->registGpsStatusListener");
        // Repeat calls are ignored while GPS is active, so the first listener stays registered and
        // a second caller gets no updates.
        if (!isGPSLocation) {
            isGPSLocation = true;
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            //开启定位服务的时候添加监听器
            mGpsStatusListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int event) {
                    listener.onGpsStatusChanged(event);
                }
            };
            mLocationManager.addGpsStatusListener(mGpsStatusListener);

            // Asks for GPS fixes at least interval milliseconds apart and after at least 1 metre
            // of movement. They arrive through the listener's onLocationChanged(Location).
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 1, listener);
        }
    }

    /**
     * The last listener passed to requestLocation. The retry loop reports to whichever listener is
     * stored here when its fix arrives.
     */
    private ILocationListener mLocationListener;

    /**
     * With no shared client, this starts a one-shot fix. Otherwise it answers at once only if the
     * shared client has a last fix, and does nothing if it has none.
     */
    public void requestLocation(final ILocationListener iLocationListener) {
        mLocationListener = iLocationListener;
        if (mLocationClient == null) {
            requestLocation();
        } else {
            if (mLocationClient.getLastKnownLocation() != null) {
                iLocationListener.onLocationChanged(mLocationClient.getLastKnownLocation());
            }
        }
    }

    /**
     * 单次定位，失败后5秒重试
     */
    private void requestLocation() {
        // Each attempt builds its own client separate from mLocationClient, so getLastKnowLocation
        // never sees this fix.
        final AMapLocationClient client = new AMapLocationClient(mContext);
        client.setLocationOption(getClientOption(0));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is stopped and destroyed on its first callback whether the fix
                // succeeded or not, and a retry builds a new one.
                client.stopLocation();
                client.onDestroy();
                LogUtil.e("定位--->" + (location != null ? location.getErrorInfo() : null));
                // An error code of 0 is AMap's success; a null location or any other code
                // schedules a retry.
                if (location != null && location.getErrorCode() == 0) {
                    try {
                        // The fix is saved before the listener is notified. An exception from
                        // either is printed and not rethrown, and no retry follows it.
                        LocationUtil.saveLocation(location);
                        mLocationListener.onLocationChanged(location);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A Handler created without arguments binds to the looper of the current
                    // thread, so the retry runs there 5000 ms later. The loop repeats until a fix
                    // succeeds.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLocation();
                        }
                    }, 5000);
                }
            }
        });
        client.startLocation();
    }

    public AMapLocation getLastKnowLocation() {
        if (mLocationClient != null) {
            return mLocationClient.getLastKnownLocation();
        } else {
            return null;
        }
    }

    /**
     * An interval of 0 selects a single fix, which is what requestLocation passes; any other
     * value, such as 2000, asks for repeated fixes every 2000 ms. GPS is preferred, address lookup
     * is on, and Wi-Fi active scanning and mock locations are off.
     */
    public AMapLocationClientOption getClientOption(int interval) {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                .Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(interval == 0);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(interval);
        return mLocationOption;
    }

    /**
     * Gives empty bodies to the platform LocationListener and GPS status callbacks and leaves
     * AMap's onLocationChanged(AMapLocation) abstract, so a subclass implements only the callbacks
     * it needs. One instance can therefore be passed to requestAMapLocation, requestGPSLocation
     * and requestLocation.
     */
    public static abstract class ILocationListener implements GpsStatus.Listener, AMapLocationListener, LocationListener {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onGpsStatusChanged(int event) {
        }
    }
}
