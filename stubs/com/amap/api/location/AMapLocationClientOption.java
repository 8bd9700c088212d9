// Stand-in for the AMap location SDK's AMapLocationClientOption (a device): keeps the options the app asks for.
package com.amap.api.location;

/**
 * The options are kept and can be read back. The client uses the once-only flag: a once-only
 * client stops after its first fix. There is no device here, so the interval paces nothing;
 * fixes come when a run or a test feeds them.
 */
public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean needAddress;
	private boolean onceLocation;
	private boolean gpsFirst;
	private boolean wifiActiveScan;
	private boolean mockEnable;
	private long interval;

	public void setLocationMode(AMapLocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setGpsFirst(boolean gpsFirst) {
		this.gpsFirst = gpsFirst;
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
		this.wifiActiveScan = wifiActiveScan;
	}

	public void setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	public boolean isGpsFirst() {
		return gpsFirst;
	}

	public boolean isWifiActiveScan() {
		return wifiActiveScan;
	}

	public boolean isMockEnable() {
		return mockEnable;
	}

	public long getInterval() {
		return interval;
	}
}
