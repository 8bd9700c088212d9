/*
 * Clips all drawing of the button, background included, to a rounded rectangle that is rebuilt on
 * each draw from the current size and scroll position.
 */
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.neusoft.library.R;

/**
 * NeuButton drawn with rounded corners: the NeuClick round_radius, or half its height (a pill)
 * when none is given.
 */
public class NeuCornerButton extends NeuButton {

	/**
	 * -1 means no round_radius was given, so draw uses half the height, e.g. 24 for a 48 px
	 * button.
	 */
	private float mCornerRadius = -1;
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();

	public NeuCornerButton(Context context) {
		// No attributes are read here, so this button is always a pill.
		super(context);
	}

	public NeuCornerButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NeuCornerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NeuClick);
		// hasValue tells a given 0, which draws square corners, apart from no value at all.
		if (ta.hasValue(R.styleable.NeuClick_round_radius)) {
			mCornerRadius = ta.getDimension(R.styleable.NeuClick_round_radius, 0);
		}
		ta.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = mCornerRadius >= 0 ? mCornerRadius : getHeight() / 2f;
		// The rect follows the scroll position so the clip covers the visible area.
		mRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
		mClip.reset();
		mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// Saving and restoring to the count confines the clip to this draw.
		int save = canvas.save();
		canvas.clipPath(mClip);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
