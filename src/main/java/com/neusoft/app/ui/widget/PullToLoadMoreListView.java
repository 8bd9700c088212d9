package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's PullToLoadMoreListView under its first package name; its OnLoadMoreListener is inherited.
 */
public class PullToLoadMoreListView extends com.neusoft.library.ui.widget.PullToLoadMoreListView {

	public PullToLoadMoreListView(Context context) {
		super(context);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
