/*
 * Holds one page of the user's run history: a size count and a list of RunListOfDay items. Each
 * item describes one run with its ids, times, distances in metres, calories and weather. Each item
 * also carries the lists of praises and comments it received. Apart from praisedCount, every field
 * is read-only, so items keep the values they were filled with.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.entity.TrackPraised;
import com.neusoft.gbzydemo.entity.WeatherEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * A page of the user's runs, one item a run.
 */
public class UserHistoryOfDayResponse extends CommonResp {
	private int size;
	/**
	 * Null until filled; size is a separate count and is not checked against it.
	 */
	private List<RunListOfDay> runList;

	public int getSize() {
		return size;
	}

	public List<RunListOfDay> getRunList() {
		return runList;
	}

	/**
	 * One run of the history; routeFrom separates recorded runs (1) from ones typed in by hand.
	 */
	public static class RunListOfDay {
		private long traceId;
		private long routeId;
		/** 1 a recorded run, otherwise typed in by hand */
		private int routeFrom;
		private String nickName;
		/** seconds */
		private long date;
		private long startTime;
		/** seconds run */
		private long time;
		/** metres */
		private double mileage;
		/** metres recorded by the phone */
		private double recordMile;
		private int calorie;
		private WeatherEntity weather;
		private int praisedCount;
		private List<TrackPraised> pList;
		private List<TrackComment> cList;

		public long getTraceId() {
			return traceId;
		}

		public long getRouteId() {
			return routeId;
		}

		public int getRouteFrom() {
			return routeFrom;
		}

		public String getNickName() {
			return nickName;
		}

		public long getDate() {
			return date;
		}

		public long getStartTime() {
			return startTime;
		}

		public long getTime() {
			return time;
		}

		public double getMileage() {
			return mileage;
		}

		public double getRecordMile() {
			return recordMile;
		}

		public int getCalorie() {
			return calorie;
		}

		public WeatherEntity getWeather() {
			return weather;
		}

		public int getPraisedCount() {
			return praisedCount;
		}

		/**
		 * The only setter in the item, so the count can change locally while pList keeps its
		 * received entries; the two may then differ.
		 */
		public void setPraisedCount(int praisedCount) {
			this.praisedCount = praisedCount;
		}

		public List<TrackPraised> getpList() {
			return pList;
		}

		public List<TrackComment> getcList() {
			return cList;
		}
	}
}
