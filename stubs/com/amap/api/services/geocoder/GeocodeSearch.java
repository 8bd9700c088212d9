// Stand-in for the AMap search SDK's GeocodeSearch (a server): answers reverse geocodes from the addresses a run or a test puts in ADDRESSES.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A reverse geocode answers, later on the main thread, with the address of {@link #ADDRESSES}
 * nearest to the point within {@link #AREA} metres, whatever radius the query gives (the service gives every point in
 * its area an address; the radius only bounds the roads and places it lists), and code 0; with no address there, the
 * result is null and the code {@link #CODE_NO_ADDRESS}.
 */
public class GeocodeSearch {

	/** The coordinate system of the map (GCJ-02). */
	public static final String AMAP = "autonavi";

	/** The code of an answer without an address. */
	public static final int CODE_NO_ADDRESS = 1;

	/** How far from the point, in metres, an address is still its address. */
	public static final float AREA = 3000;

	/** The addresses reverse geocodes answer from; a run or a test fills it. */
	public static final List<RegeocodeAddress> ADDRESSES = new CopyOnWriteArrayList<RegeocodeAddress>();

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		RegeocodeAddress nearest = null;
		float best = AREA;
		for (RegeocodeAddress address : ADDRESSES) {
			float d = distance(query.getPoint(), address.getPoint());
			if (d <= best) {
				best = d;
				nearest = address;
			}
		}
		final RegeocodeResult result = nearest == null ? null : new RegeocodeResult(query, nearest);
		final OnGeocodeSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onRegeocodeSearched(result, result == null ? CODE_NO_ADDRESS : 0);
				}
			}
		});
	}

	private static float distance(LatLonPoint a, LatLonPoint b) {
		float[] result = new float[1];
		Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
		return result[0];
	}
}
