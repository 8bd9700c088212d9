package com.neusoft.gbzydemo.entity;

import com.amap.api.maps.model.Marker;
import com.neusoft.gbzydemo.ui.view.route.RouteMarkerView;

/**
 * A mark shown on the route map: the map marker and its view, and its place along the route line.
 */
public class RouteMarkEntity {
	private Integer index;
	private Marker marker;
	private RouteMarkerView routeMarker;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public RouteMarkerView getRouteMarker() {
		return routeMarker;
	}

	public void setRouteMarker(RouteMarkerView routeMarker) {
		this.routeMarker = routeMarker;
	}
}
