/*
 * Subclass of the library NeuTextView that adds nothing; each of its three constructors passes
 * straight to the matching library one, so layouts can name it under this package.
 */
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's NeuTextView under its first package name.
 */
public class NeuTextView extends com.neusoft.library.ui.widget.NeuTextView {

	public NeuTextView(Context context) {
		super(context);
	}

	public NeuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeuTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
