/*
 * Holds one page of a club's time line, one item a month, with three indexes, member counts, total
 * mileage and counts of online and offline activities; every field is read through getters only.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * A page of a club's monthly time line.
 */
public class ClubTimeLineEntity {
	private int status;
	private List<TimeLineList> list;

	public int getStatus() {
		return status;
	}

	public List<TimeLineList> getList() {
		return list;
	}

	public class TimeLineList {
		/**
		 * year is a String while month is an int, so comparing or sorting items by date needs the
		 * year parsed first.
		 */
		private String year;
		private int month;
		private double happinessIndex;
		private double orgnizeIndex;
		private double welfareIndex;
		/**
		 * Member counts and mileage come as last and cur pairs; a change shown as a difference is
		 * cur minus last, e.g. lastMemberCount 12 and curMemberCount 15 give 3.
		 */
		private int lastMemberCount;
		private int curMemberCount;
		/** metres */
		private double lastTotalMileage;
		private double curTotalMileage;
		private int offLineActCount;
		private int onLineActCount;

		public String getYear() {
			return year;
		}

		public int getMonth() {
			return month;
		}

		public double getHappinessIndex() {
			return happinessIndex;
		}

		public double getOrgnizeIndex() {
			return orgnizeIndex;
		}

		public double getWelfareIndex() {
			return welfareIndex;
		}

		public int getLastMemberCount() {
			return lastMemberCount;
		}

		public int getCurMemberCount() {
			return curMemberCount;
		}

		public double getLastTotalMileage() {
			return lastTotalMileage;
		}

		public double getCurTotalMileage() {
			return curTotalMileage;
		}

		public int getOffLineActCount() {
			return offLineActCount;
		}

		public int getOnLineActCount() {
			return onLineActCount;
		}
	}
}
