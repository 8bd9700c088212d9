package com.neusoft.gbzydemo.entity;

/**
 * A day of the week in the repeat day picker (1 Monday ... 7 Sunday).
 */
public class WeekEntity {
	private int weekDay;
	private boolean selected;

	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
