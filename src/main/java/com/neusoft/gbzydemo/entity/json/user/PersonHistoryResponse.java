/*
 * Carries a user's run history: a status code, one UserRunInfo summary, a size, a list of RunList
 * rows and an error message. It does not extend CommonResp, so status and errorMsg are its own
 * fields. UserRunInfo and RunList are non-static inner classes, so each of their instances needs
 * an enclosing PersonHistoryResponse before it can be created.
 */
package com.neusoft.gbzydemo.entity.json.user;

import java.util.List;

public class PersonHistoryResponse {
	/**
	 * status is a plain int and its setter does no check, so a value outside 1 to 4 is kept as
	 * given, and an unset status reads as 0.
	 */
	private int status;// 1. 跑步信息不全 2. 女生跑步数据完全不展示 3. 其他用户跑步数据完全展示 4. 本人跑步信息完全展示
	private UserRunInfo userRunInfo;
	/**
	 * size is stored apart from runList, so nothing here keeps it equal to the list's length.
	 */
	private int size;
	private List<RunList> runList;
	private String errorMsg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UserRunInfo getUserRunInfo() {
		return userRunInfo;
	}

	public void setUserRunInfo(UserRunInfo userRunInfo) {
		this.userRunInfo = userRunInfo;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List<RunList> getRunList() {
		return runList;
	}

	public void setRunList(List<RunList> runList) {
		this.runList = runList;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Holds totals and bests across runs. The fast fields count seconds, so a 5 km best of 25
	 * minutes is stored as 1500.
	 */
	public class UserRunInfo {
		private double longestMileage;// 最长距离(m)
		private long fast5;// 最快5公里(s)
		private long fast10;// 最快10公里(s)
		private long fastHalfMarathon;// 最快半马(s)
		private long fastMarathon;// 最快全马(s)
		private double totalMileage;// 总距离(m)
		/**
		 * Total time is a long count of seconds, so 10 hours is stored as 36000.
		 */
		private long totalTime;// 总时长(S)
		private int totalDays;// 总天数
		private int totalCities;// 总城市
		private double totalClimbout;// 总爬升

		public double getLongestMileage() {
			return longestMileage;
		}

		public void setLongestMileage(double longestMileage) {
			this.longestMileage = longestMileage;
		}

		public long getFast5() {
			return fast5;
		}

		public void setFast5(long fast5) {
			this.fast5 = fast5;
		}

		public long getFast10() {
			return fast10;
		}

		public void setFast10(long fast10) {
			this.fast10 = fast10;
		}

		public long getFastHalfMarathon() {
			return fastHalfMarathon;
		}

		public void setFastHalfMarathon(long fastHalfMarathon) {
			this.fastHalfMarathon = fastHalfMarathon;
		}

		public long getFastMarathon() {
			return fastMarathon;
		}

		public void setFastMarathon(long fastMarathon) {
			this.fastMarathon = fastMarathon;
		}

		public double getTotalMileage() {
			return totalMileage;
		}

		public void setTotalMileage(double totalMileage) {
			this.totalMileage = totalMileage;
		}

		public long getTotalTime() {
			return totalTime;
		}

		public void setTotalTime(long totalTime) {
			this.totalTime = totalTime;
		}

		public int getTotalDays() {
			return totalDays;
		}

		public void setTotalDays(int totalDays) {
			this.totalDays = totalDays;
		}

		public int getTotalCities() {
			return totalCities;
		}

		public void setTotalCities(int totalCities) {
			this.totalCities = totalCities;
		}

		public double getTotalClimbout() {
			return totalClimbout;
		}

		public void setTotalClimbout(double totalClimbout) {
			this.totalClimbout = totalClimbout;
		}

	}

	/**
	 * Holds one row of the history, with its own date, distance, time, city count and climb. No
	 * code here sums the rows into UserRunInfo, so the totals there are set independently.
	 */
	public class RunList {
		private long date;// 日期
		private double mileage;// 距离
		private int dayCount;// 轨迹数量
		/**
		 * Time is stored as whole seconds in a long, so 1 hour 5 minutes is 3900.
		 */
		private long time;// 时间（S）
		private int cities;// 城市数量
		private double climbout;// 爬升

		public long getDate() {
			return date;
		}

		public void setDate(long date) {
			this.date = date;
		}

		public double getMileage() {
			return mileage;
		}

		public void setMileage(double mileage) {
			this.mileage = mileage;
		}

		public int getDayCount() {
			return dayCount;
		}

		public void setDayCount(int dayCount) {
			this.dayCount = dayCount;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public int getCities() {
			return cities;
		}

		public void setCities(int cities) {
			this.cities = cities;
		}

		public double getClimbout() {
			return climbout;
		}

		public void setClimbout(double climbout) {
			this.climbout = climbout;
		}

	}
}
