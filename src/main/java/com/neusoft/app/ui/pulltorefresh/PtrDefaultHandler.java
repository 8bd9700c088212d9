package com.neusoft.app.ui.pulltorefresh;

/**
 * The framework's PtrDefaultHandler for frames of this package: onRefreshBegin gets the frame as
 * this package's PtrFrameLayout.
 */
public abstract class PtrDefaultHandler extends com.neusoft.library.ui.pulltorefresh.PtrDefaultHandler {

	public abstract void onRefreshBegin(PtrFrameLayout frame);

	@Override
	public final void onRefreshBegin(com.neusoft.library.ui.pulltorefresh.PtrFrameLayout frame) {
		onRefreshBegin((PtrFrameLayout) frame);
	}
}
