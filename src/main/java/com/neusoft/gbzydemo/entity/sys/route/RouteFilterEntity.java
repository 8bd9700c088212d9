package com.neusoft.gbzydemo.entity.sys.route;

import java.io.Serializable;

/**
 * A choice of the route filter or order menu: the id sent with the route list request and its name.
 */
public class RouteFilterEntity implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
