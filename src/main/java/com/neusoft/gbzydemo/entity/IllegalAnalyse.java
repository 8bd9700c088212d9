package com.neusoft.gbzydemo.entity;

/**
 * One 100 m section of the analysis of an invalid run: its index, pace (seconds per km) and steps.
 */
public class IllegalAnalyse {
	private int length;
	private int peisu;
	private double steps;

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getPeisu() {
		return peisu;
	}

	public void setPeisu(int peisu) {
		this.peisu = peisu;
	}

	public double getSteps() {
		return steps;
	}

	public void setSteps(double steps) {
		this.steps = steps;
	}
}
