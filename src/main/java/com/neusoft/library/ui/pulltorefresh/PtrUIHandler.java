package com.neusoft.library.ui.pulltorefresh;

/**
 * Follows the states of a PtrFrameLayout, to draw a header.
 */
public interface PtrUIHandler {

	/**
	 * The header is back at the top and the frame idle.
	 */
	void onUIReset(PtrFrameLayout frame);

	/**
	 * A pull has started.
	 */
	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);

	/**
	 * The header moved.
	 *
	 * @param isUnderTouch   a finger is moving it
	 * @param status         one of the PtrFrameLayout.PTR_STATUS_* values
	 * @param currentPos     how far the content is pulled down, in pixels
	 * @param offsetToRefresh the distance past which a release refreshes
	 */
	void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos,
			int offsetToRefresh);
}
