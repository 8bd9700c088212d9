package com.neusoft.gbzydemo.entity.chat;

import java.util.List;

/**
 * The weekly running report sent to a chat room: the week, a title and the ranking.
 */
public class WeekReport {
	private String time;
	private String title;
	private List<WeekRank> list;

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public List<WeekRank> getList() {
		return list;
	}
}
