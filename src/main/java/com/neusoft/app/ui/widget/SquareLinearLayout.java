/*
 * Measures the LinearLayout with its width spec for both sides, so the height is bound by the same
 * limit as the width.
 */
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout as high as it is wide.
 */
public class SquareLinearLayout extends LinearLayout {

	public SquareLinearLayout(Context context) {
		super(context);
	}

	public SquareLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact width of 300px gives an exact height of 300px; the height spec from the parent
		// is never used.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
