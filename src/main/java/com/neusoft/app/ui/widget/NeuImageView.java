/*
 * Subclass of the library NeuImageView that adds nothing; each of its three constructors passes
 * straight to the matching library one, so layouts can name it under this package.
 */
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's NeuImageView under its first package name.
 */
public class NeuImageView extends com.neusoft.library.ui.widget.NeuImageView {

	public NeuImageView(Context context) {
		super(context);
	}

	public NeuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeuImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
