package com.neusoft.library.ui.pulltorefresh;

import android.view.View;

/**
 * Decides whether a pull may start and does the refresh.
 */
public interface PtrHandler {

	/**
	 * Whether the content is at its top, so pulling down shows the header.
	 */
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	/**
	 * Called when a refresh starts; call frame.refreshComplete() when it is done.
	 */
	void onRefreshBegin(PtrFrameLayout frame);
}
