// Stand-in for the AMap map SDK's LatLngBounds (a renderer's type): the smallest box holding some points.
package com.amap.api.maps.model;

public class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	@Override
	public String toString() {
		return "southwest=" + southwest + " northeast=" + northeast;
	}

	/**
	 * Grows a box around each point included. build() fails while no point is in.
	 */
	public static final class Builder {

		private double south = Double.NaN;
		private double north = Double.NaN;
		private double west = Double.NaN;
		private double east = Double.NaN;

		public Builder include(LatLng point) {
			if (Double.isNaN(south)) {
				south = north = point.latitude;
				west = east = point.longitude;
			} else {
				south = Math.min(south, point.latitude);
				north = Math.max(north, point.latitude);
				west = Math.min(west, point.longitude);
				east = Math.max(east, point.longitude);
			}
			return this;
		}

		public LatLngBounds build() {
			if (Double.isNaN(south)) {
				throw new IllegalStateException("no included points");
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
