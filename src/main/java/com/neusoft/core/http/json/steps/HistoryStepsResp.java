package com.neusoft.core.http.json.steps;

import java.util.List;

/**
 * The step history: the user's step count day by day.
 */
public class HistoryStepsResp {

	public List<StepEntity> stepList;

	/** One day: its date as "yyyyMMdd" and its steps. */
	public static class StepEntity {
		public String date;
		public int steps;
		/** A day put in only to fill a gap of the chart, not shown. */
		public boolean isNotDisplay;
	}
}
