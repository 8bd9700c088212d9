/*
 * Makes the library's IndicatorView available in this package; each of the three constructors
 * passes its arguments to the matching superclass constructor and adds nothing.
 */
package com.neusoft.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's IndicatorView under its first package name.
 */
public class IndicatorView extends com.neusoft.library.ui.view.IndicatorView {

	public IndicatorView(Context context) {
		super(context);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
