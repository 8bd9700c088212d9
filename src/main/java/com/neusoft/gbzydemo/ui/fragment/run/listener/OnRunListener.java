/*
 * Contract between a run screen and its parts for toggling map details and friends, showing the
 * whole covered route, and reading the route's identifiers, distance, time and step count.
 */
package com.neusoft.gbzydemo.ui.fragment.run.listener;

public interface OnRunListener {

	public void showMapinfo();

	public void hintMapinfo();

	/**
	 * 获取路线的ID
	 */
	public String getRouteId();

	/**
	 * 获取对应马拉松的主键
	 */
	public long getRouteLibId();
	
	public int getLiveRoomId();

	public double getLength();

	public int getCostTime();

	public int getStep();

	public void showFriend(boolean isShow);

	/**
	 * 展示全覆盖路线
	 */
	public void showAllRoute();
}
