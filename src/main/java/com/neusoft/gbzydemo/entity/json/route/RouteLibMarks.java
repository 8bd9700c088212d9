/*
 * Holds a route's marks as a RouteLibMark list with a separate size count, both read-only here.
 */
package com.neusoft.gbzydemo.entity.json.route;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * The marks of a route.
 */
public class RouteLibMarks extends CommonResp {
	private int size;
	private List<RouteLibMark> list;

	public int getSize() {
		return size;
	}

	public List<RouteLibMark> getList() {
		return list;
	}
}
