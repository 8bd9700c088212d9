package com.neusoft.gbzydemo.entity.json.route;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * The users who ran a route most.
 */
public class RouteSelectedList extends CommonResp {
	private int size;
	private List<RouteSelectedUser> list;

	public int getSize() {
		return size;
	}

	public List<RouteSelectedUser> getList() {
		return list;
	}
}
