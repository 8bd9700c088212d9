package com.neusoft.app.ui.wheel;

/**
 * Told when a wheel starts moving and when it has stopped on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
