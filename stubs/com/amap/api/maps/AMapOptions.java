// Stand-in for the AMap map SDK's AMapOptions (a renderer's settings): the logo position constant the code uses.
package com.amap.api.maps;

public final class AMapOptions {

	/** Same value as the literal 2 the other screens pass to setLogoPosition for this corner. */
	public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;

	private AMapOptions() {
	}
}
