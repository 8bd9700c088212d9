package com.neusoft.app.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's PtrFrameLayout under its first package name.
 */
public class PtrFrameLayout extends com.neusoft.library.ui.pulltorefresh.PtrFrameLayout {

	public PtrFrameLayout(Context context) {
		super(context);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
