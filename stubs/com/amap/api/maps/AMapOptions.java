// Stand-in for the AMap map SDK's AMapOptions (a renderer's settings): the logo position constant the code uses.
package com.amap.api.maps;

public final class AMapOptions {

	/** The logo in the map's bottom right corner. */
	public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;

	private AMapOptions() {
	}
}
