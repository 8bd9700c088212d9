// Stand-in for the AMap map SDK's LocationSource (a renderer's hook): where the map gets the own position it draws.
package com.amap.api.maps;

import android.location.Location;

/**
 * The map activates its source while the own-position layer is on and a source is set, and gives
 * it a listener for the positions to draw.
 */
public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {

		void onLocationChanged(Location location);
	}
}
