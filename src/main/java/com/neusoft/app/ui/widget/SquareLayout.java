/*
 * Measures the RelativeLayout with its width spec for both sides, so the height is held to the
 * same limit as the width.
 */
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout as high as it is wide.
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an exact width of 300px the height is also exactly 300px; the parent's height spec
		// is ignored.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
