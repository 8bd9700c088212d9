package com.neusoft.gbzydemo.ui.view.run;

/**
 * One bar of the per-stretch chart: the stretch's pace (seconds a kilometre), whether it counts
 * as run on foot, and whether it is the run's slowest or fastest.
 */
public class BarMode {

	private int pace;
	private boolean volid;
	private boolean slow;
	private boolean fast;

	public int getPace() {
		return pace;
	}

	public void setPace(int pace) {
		this.pace = pace;
	}

	public boolean isVolid() {
		return volid;
	}

	public void setVolid(boolean volid) {
		this.volid = volid;
	}

	public boolean isSlow() {
		return slow;
	}

	public void setSlow(boolean slow) {
		this.slow = slow;
	}

	public boolean isFast() {
		return fast;
	}

	public void setFast(boolean fast) {
		this.fast = fast;
	}
}
