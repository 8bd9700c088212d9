package com.neusoft.app.ui.listview.stickylist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's StickyListView under its first package name.
 */
public class StickyListView extends com.neusoft.library.ui.view.listview.sticky.StickyListView {

	public StickyListView(Context context) {
		super(context);
	}

	public StickyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
