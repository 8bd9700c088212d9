/*
 * Plain entity that RunRecordDao binds to and reads from RUN_RECORD field by field; its four
 * fields match the DAO's Properties in order.
 */
package com.neusoft.gbzy.db.run;

/**
 * A run the device recorded: its route id, start time (seconds) and start place.
 */
public class RunRecord {

	/**
	 * Null until the row is inserted; RunRecordDao then sets it to the new row id.
	 */
	private Long id;
	private String routeId;
	/**
	 * A primitive, so it defaults to 0 and is stored in a NOT NULL column.
	 */
	private long startTime;
	private String startLocation;

	public RunRecord() {
	}

	public RunRecord(Long id, String routeId, long startTime, String startLocation) {
		this.id = id;
		this.routeId = routeId;
		this.startTime = startTime;
		this.startLocation = startLocation;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}
}
