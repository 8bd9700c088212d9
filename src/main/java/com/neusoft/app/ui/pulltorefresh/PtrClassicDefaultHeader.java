package com.neusoft.app.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's PtrClassicDefaultHeader under its first package name.
 */
public class PtrClassicDefaultHeader extends com.neusoft.library.ui.pulltorefresh.PtrClassicDefaultHeader {

	public PtrClassicDefaultHeader(Context context) {
		super(context);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
