// Stand-in for the AMap map SDK's UiSettings (a renderer's controls): keeps which map controls and gestures are on.
package com.amap.api.maps;

/**
 * Stores each setting only to read back; in the AMap SDK, setters change the map's shown controls
 * and gestures.
 */
public final class UiSettings {

	private boolean zoomControlsEnabled = true;
	private boolean rotateGesturesEnabled = true;
	private boolean tiltGesturesEnabled = true;
	private boolean scaleControlsEnabled;
	private boolean myLocationButtonEnabled;
	private int logoPosition;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGesturesEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setLogoPosition(int position) {
		logoPosition = position;
	}

	// read back

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}

	public boolean isRotateGesturesEnabled() {
		return rotateGesturesEnabled;
	}

	public boolean isTiltGesturesEnabled() {
		return tiltGesturesEnabled;
	}

	public boolean isScaleControlsEnabled() {
		return scaleControlsEnabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public int getLogoPosition() {
		return logoPosition;
	}
}
