package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A medal. type 0 race, 1 distance, 2 activity, 3 friends; status 0 not won, 1 won, 2 won (activity medal).
 * add is true for a medal shown on the user's page.
 */
public class MedalEntity implements Serializable {
	private String medalId;
	private String name;
	private int type;
	private int status;
	private boolean add;

	public String getMedalId() {
		return medalId;
	}

	public void setMedalId(String medalId) {
		this.medalId = medalId;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public MedalEntity() {
	}

	public MedalEntity(String medalId, String name, int type) {
		this.medalId = medalId;
		this.name = name;
		this.type = type;
	}

	public MedalEntity(String medalId, String name, int type, boolean add) {
		this(medalId, name, type);
		this.add = add;
	}
}
