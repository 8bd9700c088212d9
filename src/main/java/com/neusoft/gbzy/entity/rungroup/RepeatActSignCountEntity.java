/*
 * Holds the sign-in counts of a repeating club activity. A RepeatSignCount carries two shapes in
 * one class: the day fields (activityDate, num, status) describe a single day, and the week fields
 * (dateSpace, allSignNum, and a sign count plus a status for each weekday) describe a row from
 * Monday to Sunday. The outer class has getters only, but the item has setters for every field, so
 * code can fill week rows from day items itself.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * Sign-ins of a repeating club activity, a day an item. RepeatSignCount also serves as a week row (Monday to Sunday).
 */
public class RepeatActSignCountEntity {
	private int status;
	private List<RepeatSignCount> list;

	public int getStatus() {
		return status;
	}

	public List<RepeatSignCount> getList() {
		return list;
	}

	public class RepeatSignCount {
		/** yyyyMMdd */
		private String activityDate;
		/** sign-ins, -1 when there was no activity that day */
		private int num;
		/**
		 * A status for the single day; a week row keeps one for each weekday instead, in monStatus
		 * to sunStatus.
		 */
		private int status;
		/** first and last day of a week row, "yyyyMMdd-yyyyMMdd" */
		private String dateSpace;
		/**
		 * The week's total; if it is filled by adding day items, a num of -1 marks a day without
		 * an activity, so adding it as is lowers the sum, e.g. 3 + -1 + 4 gives 6 instead of 7.
		 */
		private int allSignNum;
		/**
		 * Each weekday has a count and status pair; Thursday's fields use "thurs" while the other
		 * days use three letters, which matters wherever field names are built from day names.
		 */
		private int monSignNum;
		private int monStatus;
		private int tueSignNum;
		private int tueStatus;
		private int wedSignNum;
		private int wedStatus;
		private int thursSignNum;
		private int thursStatus;
		private int friSignNum;
		private int friStatus;
		private int satSignNum;
		private int satStatus;
		private int sunSignNum;
		private int sunStatus;

		/**
		 * Being fixed-width yyyyMMdd text, activity dates compare in day order as plain strings.
		 */
		public String getActivityDate() {
			return activityDate;
		}

		public void setActivityDate(String activityDate) {
			this.activityDate = activityDate;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * Splitting on the single "-" gives the first and last day of the row, each in yyyyMMdd
		 * form.
		 */
		public String getDateSpace() {
			return dateSpace;
		}

		public void setDateSpace(String dateSpace) {
			this.dateSpace = dateSpace;
		}

		public int getAllSignNum() {
			return allSignNum;
		}

		public void setAllSignNum(int allSignNum) {
			this.allSignNum = allSignNum;
		}

		public int getMonSignNum() {
			return monSignNum;
		}

		public void setMonSignNum(int monSignNum) {
			this.monSignNum = monSignNum;
		}

		public int getMonStatus() {
			return monStatus;
		}

		public void setMonStatus(int monStatus) {
			this.monStatus = monStatus;
		}

		public int getTueSignNum() {
			return tueSignNum;
		}

		public void setTueSignNum(int tueSignNum) {
			this.tueSignNum = tueSignNum;
		}

		public int getTueStatus() {
			return tueStatus;
		}

		public void setTueStatus(int tueStatus) {
			this.tueStatus = tueStatus;
		}

		public int getWedSignNum() {
			return wedSignNum;
		}

		public void setWedSignNum(int wedSignNum) {
			this.wedSignNum = wedSignNum;
		}

		public int getWedStatus() {
			return wedStatus;
		}

		public void setWedStatus(int wedStatus) {
			this.wedStatus = wedStatus;
		}

		public int getThursSignNum() {
			return thursSignNum;
		}

		public void setThursSignNum(int thursSignNum) {
			this.thursSignNum = thursSignNum;
		}

		public int getThursStatus() {
			return thursStatus;
		}

		public void setThursStatus(int thursStatus) {
			this.thursStatus = thursStatus;
		}

		public int getFriSignNum() {
			return friSignNum;
		}

		public void setFriSignNum(int friSignNum) {
			this.friSignNum = friSignNum;
		}

		public int getFriStatus() {
			return friStatus;
		}

		public void setFriStatus(int friStatus) {
			this.friStatus = friStatus;
		}

		public int getSatSignNum() {
			return satSignNum;
		}

		public void setSatSignNum(int satSignNum) {
			this.satSignNum = satSignNum;
		}

		public int getSatStatus() {
			return satStatus;
		}

		public void setSatStatus(int satStatus) {
			this.satStatus = satStatus;
		}

		public int getSunSignNum() {
			return sunSignNum;
		}

		public void setSunSignNum(int sunSignNum) {
			this.sunSignNum = sunSignNum;
		}

		public int getSunStatus() {
			return sunStatus;
		}

		public void setSunStatus(int sunStatus) {
			this.sunStatus = sunStatus;
		}
	}
}
