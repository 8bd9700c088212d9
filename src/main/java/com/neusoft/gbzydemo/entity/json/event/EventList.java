/*
 * Holds one page of events and a size value. It doesn't extend CommonResp, so it has no status of
 * its own.
 */
package com.neusoft.gbzydemo.entity.json.event;

import java.util.List;

/**
 * A page of running events (races).
 */
public class EventList {
	private int size;
	private List<EventEntity> list;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List<EventEntity> getList() {
		return list;
	}

	public void setList(List<EventEntity> list) {
		this.list = list;
	}
}
