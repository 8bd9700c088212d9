/*
 * Holds one page of a club's past events: a status and a list of items, each with an id, a name
 * and a start time, all read through getters only.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * A page of a club's past events.
 */
public class HistoryEventsEntity {
	private int status;
	private List<HistoryEventsList> list;

	public int getStatus() {
		return status;
	}

	public List<HistoryEventsList> getList() {
		return list;
	}

	public class HistoryEventsList {
		private long id;
		private String name;
		/** seconds */
		private long startTime;

		public long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public long getStartTime() {
			return startTime;
		}
	}
}
