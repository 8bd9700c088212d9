/*
 * Callback pair that signals a route search has started or has been cancelled.
 */
package com.neusoft.gbzydemo.ui.activity.route;

/**
 * 线路
 */
public interface OnRouteSearchListener {
	
	void onSearchStart();

	void onSearchCancel();
}
