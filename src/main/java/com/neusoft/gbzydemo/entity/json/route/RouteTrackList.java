/*
 * Pairs traceSize, a count kept as its own int, with traceList of RouteTrackEntity items; the
 * count is not derived from the list and may differ from its length.
 */
package com.neusoft.gbzydemo.entity.json.route;

import java.util.List;

public class RouteTrackList {

	private int traceSize;
	private List<RouteTrackEntity> traceList;
	
	public int getTraceSize() {
		return traceSize;
	}
	public void setTraceSize(int traceSize) {
		this.traceSize = traceSize;
	}
	public List<RouteTrackEntity> getTraceList() {
		return traceList;
	}
	public void setTraceList(List<RouteTrackEntity> traceList) {
		this.traceList = traceList;
	}

	
}
