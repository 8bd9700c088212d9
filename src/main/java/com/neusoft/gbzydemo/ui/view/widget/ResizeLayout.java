package com.neusoft.gbzydemo.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout that keeps the focused field in sight when the soft keyboard shrinks it: with
 * setOnResizeEnable(true) it scrolls its content up just enough to show the focused view above
 * the keyboard, and back down when the keyboard closes.
 */
public class ResizeLayout extends RelativeLayout {

	private boolean isResizeEnable = false;
	/** The height before the keyboard opened, 0 while it is closed. */
	private int mFullHeight = 0;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnResizeEnable(boolean enable) {
		isResizeEnable = enable;
		if (!enable) {
			scrollTo(0, 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!isResizeEnable || oldh == 0) {
			return;
		}
		// A drop of more than a quarter of the height is the keyboard opening.
		if (h < oldh && oldh - h > oldh / 4) {
			mFullHeight = oldh;
			post(new Runnable() {
				@Override
				public void run() {
					scrollToFocus();
				}
			});
		} else if (mFullHeight != 0 && h >= mFullHeight - mFullHeight / 4) {
			mFullHeight = 0;
			scrollTo(0, 0);
		}
	}

	private void scrollToFocus() {
		View focus = findFocus();
		if (focus == null) {
			return;
		}
		// Bottom of the focused view in this layout's content coordinates.
		int bottom = focus.getHeight();
		View v = focus;
		while (v != null && v != this) {
			bottom += v.getTop();
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		int hidden = bottom - getHeight();
		scrollTo(0, Math.max(0, hidden + focus.getHeight() / 2));
	}
}
