/*
 * Holds eight personal-best values as a plain bean. Distance and calorie are doubles, and the step
 * count and the four race times are longs.
 */
package com.neusoft.gbzydemo.entity.json.user;

public class PerMostResponse {
	private double farthest;// 最远距离
	private long longest;// 最长时间
	private long mostStep;// 最多步数
	private double mostCalorie;// 最大消耗卡路里
	/**
	 * For most5 through most100 a smaller number is the better result because they hold times, and
	 * a time that is never set reads as 0.
	 */
	private long most5;// 最快5公里(s)
	private long most10;// 最快10公里(s)
	private long most50;// 最快半马(s)
	private long most100;// 最快全马(s)

	public double getFarthest() {
		return farthest;
	}

	public void setFarthest(double farthest) {
		this.farthest = farthest;
	}

	public long getLongest() {
		return longest;
	}

	public void setLongest(long longest) {
		this.longest = longest;
	}

	public long getMostStep() {
		return mostStep;
	}

	public void setMostStep(long mostStep) {
		this.mostStep = mostStep;
	}

	public double getMostCalorie() {
		return mostCalorie;
	}

	public void setMostCalorie(double mostCalorie) {
		this.mostCalorie = mostCalorie;
	}

	public long getMost5() {
		return most5;
	}

	public void setMost5(long most5) {
		this.most5 = most5;
	}

	public long getMost10() {
		return most10;
	}

	public void setMost10(long most10) {
		this.most10 = most10;
	}

	public long getMost50() {
		return most50;
	}

	public void setMost50(long most50) {
		this.most50 = most50;
	}

	public long getMost100() {
		return most100;
	}

	public void setMost100(long most100) {
		this.most100 = most100;
	}

}
