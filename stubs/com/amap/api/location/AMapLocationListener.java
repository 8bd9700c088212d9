// Stand-in for the AMap location SDK's AMapLocationListener (a device): receives the fixes the location client reports.
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
