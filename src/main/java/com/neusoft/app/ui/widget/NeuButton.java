/*
 * Makes the library's NeuButton available in this package; each of the three constructors hands
 * its arguments to the matching superclass constructor and adds no behaviour.
 */
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's NeuButton under its first package name.
 */
public class NeuButton extends com.neusoft.library.ui.widget.NeuButton {

	public NeuButton(Context context) {
		super(context);
	}

	public NeuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeuButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
