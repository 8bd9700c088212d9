/*
 * Draws a ring progress indicator whose settings are read once, in the constructor, from XML
 * attributes. Anything the layout leaves out comes from the default style or the fallback values
 * given there. onDraw fits the ring into the padded box with one stroke width of margin for the
 * thumb, then moves it by gravity. It draws the background ring, then the progress arc, then
 * optionally the marker line and the thumb. The thumb and the marker reuse the progress colour.
 */
package com.neusoft.gbzydemo.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.neusoft.deyesdemo.R;

/**
 * Ring progress set up from its attributes (R.styleable.CircularProgressBar, default style
 * R.style.CircularProgressBar): the background ring, the progress arc from 12 o'clock (progress
 * 0..1), a round thumb at the arc's end and a marker line at marker_progress. The ring sits in
 * the view by android:gravity.
 */
public class CircularProgressBar extends View {

	private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	private float mStrokeWidth;
	private float mProgress;
	private float mMarkerProgress;
	private boolean mThumbVisible;
	private boolean mMarkerVisible;
	private int mGravity;

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing 0 as defStyleAttr means the only defaults come from the
		// R.style.CircularProgressBar resource, and values set in the layout override them.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, 0, R.style.CircularProgressBar);
		try {
			// If no width is set by the layout or the style, the stroke falls back to 8 dp in
			// pixels.
			mStrokeWidth = a.getDimension(R.styleable.CircularProgressBar_stroke_width,
					8 * getResources().getDisplayMetrics().density);
			// Progress values are clamped to 0..1, so an attribute of 1.5 draws a full circle.
			mProgress = clamp(a.getFloat(R.styleable.CircularProgressBar_progress, 0f));
			mMarkerProgress = clamp(a.getFloat(R.styleable.CircularProgressBar_marker_progress, 0f));
			mProgressPaint.setColor(a.getColor(R.styleable.CircularProgressBar_progress_color,
					getResources().getColor(R.color.orange_FF6600)));
			mBackgroundPaint.setColor(a.getColor(R.styleable.CircularProgressBar_progress_background_color,
					getResources().getColor(R.color.gray_background_2)));
			mThumbVisible = a.getBoolean(R.styleable.CircularProgressBar_thumb_visible, true);
			mMarkerVisible = a.getBoolean(R.styleable.CircularProgressBar_marker_visible, false);
			mGravity = a.getInt(R.styleable.CircularProgressBar_android_gravity, Gravity.CENTER);
		} finally {
			// The TypedArray is recycled in finally so it is released even if a read throws.
			a.recycle();
		}
		mBackgroundPaint.setStyle(Paint.Style.STROKE);
		mBackgroundPaint.setStrokeWidth(mStrokeWidth);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(mStrokeWidth);
		mThumbPaint.setStyle(Paint.Style.FILL);
		// These paints copy the progress colour, so these lines must come after the attributes are
		// read.
		mThumbPaint.setColor(mProgressPaint.getColor());
		mMarkerPaint.setStyle(Paint.Style.STROKE);
		mMarkerPaint.setStrokeWidth(mStrokeWidth / 3);
		mMarkerPaint.setColor(mProgressPaint.getColor());
	}

	private static float clamp(float value) {
		return Math.max(0f, Math.min(1f, value));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The thumb reaches out of the ring by half a stroke.
		float size = Math.min(width, height) - 2 * mStrokeWidth;
		if (size <= 0) {
			return;
		}
		// For a 200 by 150 content box with a stroke of 10, size is 130 and r is 65.
		float r = size / 2f;
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// Only exact LEFT or RIGHT, and TOP or BOTTOM, move the ring. Any other value keeps it
		// centred on that axis.
		int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (horizontal == Gravity.LEFT) {
			// Placing the centre r plus one stroke in from the padding leaves room for the thumb,
			// which reaches one stroke past r.
			cx = getPaddingLeft() + mStrokeWidth + r;
		} else if (horizontal == Gravity.RIGHT) {
			cx = getWidth() - getPaddingRight() - mStrokeWidth - r;
		}
		if (vertical == Gravity.TOP) {
			cy = getPaddingTop() + mStrokeWidth + r;
		} else if (vertical == Gravity.BOTTOM) {
			cy = getHeight() - getPaddingBottom() - mStrokeWidth - r;
		}
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(mOval, 0, 360, false, mBackgroundPaint);
		canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);

		if (mMarkerVisible) {
			// The marker angle uses the same 12 o'clock origin as the arc. A marker_progress of
			// 0.5 gives 90 degrees, which is 6 o'clock because canvas y grows downward. The line
			// spans the stroke from its inner edge to its outer edge.
			double angle = Math.toRadians(360 * mMarkerProgress - 90);
			float inner = r - mStrokeWidth / 2;
			float outer = r + mStrokeWidth / 2;
			canvas.drawLine(cx + (float) (inner * Math.cos(angle)), cy + (float) (inner * Math.sin(angle)),
					cx + (float) (outer * Math.cos(angle)), cy + (float) (outer * Math.sin(angle)), mMarkerPaint);
		}
		if (mThumbVisible) {
			// The thumb is centred on the end of the arc and has a radius of one stroke width, so
			// it is twice as wide as the ring.
			double angle = Math.toRadians(360 * mProgress - 90);
			canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
					mStrokeWidth, mThumbPaint);
		}
	}
}
