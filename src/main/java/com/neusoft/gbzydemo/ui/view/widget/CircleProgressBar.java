/*
 * Draws a ring progress indicator in the padded content box. The ring's stroke is 5 dp, and both
 * paints get their colours from resources in the constructor. setProgress clamps the value and
 * redraws. onDraw fits the largest circle into the box and draws the full ring first, then the
 * progress arc over it.
 */
package com.neusoft.gbzydemo.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.neusoft.deyesdemo.R;

/**
 * Ring progress: a full grey ring with an orange arc from 12 o'clock, clockwise, for the progress
 * 0..1 (0.25 draws a quarter).
 */
public class CircleProgressBar extends View {

	private float mProgress = 0f;
	private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private float mStrokeWidth;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 5 dp stroke is converted to pixels, so a density of 2 gives 10 px.
		mStrokeWidth = 5 * getResources().getDisplayMetrics().density;
		mBackPaint.setStyle(Paint.Style.STROKE);
		mBackPaint.setStrokeWidth(mStrokeWidth);
		mBackPaint.setColor(getResources().getColor(R.color.gray_background_2));
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(mStrokeWidth);
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
		mProgressPaint.setColor(getResources().getColor(R.color.orange_FF6600));
	}

	/**
	 * @param progress 0..1; values outside are clamped
	 */
	public void setProgress(float progress) {
		mProgress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// If the box is no wider than the stroke, the radius would be zero or negative, so nothing
		// is drawn.
		if (size <= mStrokeWidth) {
			return;
		}
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// The stroke straddles the radius, so half a stroke is taken off each side. A size of 100
		// with a stroke of 10 gives r = 45, which puts the outer edge of the stroke at 50.
		float r = (size - mStrokeWidth) / 2f;
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(mOval, 0, 360, false, mBackPaint);
		if (mProgress > 0) {
			// Canvas angle 0 is at 3 o'clock and angles grow clockwise, so -90 starts the arc at
			// 12 o'clock. A progress of 0.25 sweeps 90 degrees.
			canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);
		}
	}
}
