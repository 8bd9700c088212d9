/*
 * Holds one page of routes as a RouteItem list plus a size count, exposed through getters only.
 */
package com.neusoft.gbzydemo.entity.json.route;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * A page of routes.
 */
public class RouteList extends CommonResp {
	private int size;
	private List<RouteItem> list;

	public int getSize() {
		return size;
	}

	public List<RouteItem> getList() {
		return list;
	}
}
