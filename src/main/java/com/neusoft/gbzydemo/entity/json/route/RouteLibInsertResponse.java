/*
 * Carries a single routeLibId, which reads as zero until setRouteLibId is called.
 */
package com.neusoft.gbzydemo.entity.json.route;

public class RouteLibInsertResponse {

	private long routeLibId;

	public long getRouteLibId() {
		return routeLibId;
	}

	public void setRouteLibId(long routeLibId) {
		this.routeLibId = routeLibId;
	}

}
