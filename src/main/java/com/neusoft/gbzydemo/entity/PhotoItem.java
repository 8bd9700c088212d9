package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A picture of the phone's gallery in the photo pickers; select 1 when picked.
 */
public class PhotoItem implements Serializable {
	private String id;
	private String name;
	private String path;
	private int select;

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}
}
