/*
 * Draws the bar in three pieces along the padded width: a reached bar, the label at its end and an
 * unreached bar after it. The constructor reads every colour and size from styled attributes once
 * into three paints. onMeasure sizes the height to the tallest piece, and onDraw lays the pieces
 * out from the progress ratio on each frame. setText and setTextColor change what onDraw reads,
 * then invalidate to redraw.
 */
package com.neusoft.gbzydemo.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.neusoft.deyesdemo.R;

/**
 * Seek bar drawn as a reached part, a text where it ends (setText, "42%" by default) and an
 * unreached part, like a scale. Colours, heights and text come from R.styleable.ScaleSeekBarAttrs
 * (default style R.style.ScaleSeekBar_Default). Progress above max shows full.
 */
public class ScaleSeekBar extends SeekBar {

	/**
	 * Only attribute value 0 shows the text; any other visibility value hides it, and an absent
	 * attribute falls back to 0.
	 */
	private static final int VISIBLE = 0;

	private int mReachedColor;
	private int mUnreachedColor;
	private float mReachedHeight;
	private float mUnreachedHeight;
	private float mTextOffset;
	private boolean mTextVisible;
	private String mText;

	private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Shared by both bar rectangles so onDraw allocates nothing per frame.
	 */
	private final RectF mRect = new RectF();

	public ScaleSeekBar(Context context) {
		this(context, null);
	}

	public ScaleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleSeekBarAttrs, 0, R.style.ScaleSeekBar_Default);
		try {
			mReachedColor = a.getColor(R.styleable.ScaleSeekBarAttrs_progress_reached_color,
					getResources().getColor(R.color.orange_FF6600));
			mUnreachedColor = a.getColor(R.styleable.ScaleSeekBarAttrs_progress_unreached_color,
					getResources().getColor(R.color.white_transparent_30));
			mReachedHeight = a.getDimension(R.styleable.ScaleSeekBarAttrs_progress_reached_bar_height, 3 * density);
			mUnreachedHeight = a.getDimension(R.styleable.ScaleSeekBarAttrs_progress_unreached_bar_height, 3 * density);
			mTextPaint.setTextSize(a.getDimension(R.styleable.ScaleSeekBarAttrs_progress_text_size, 10 * density));
			// Falls back to the reached colour, so this must stay after mReachedColor is read.
			mTextPaint.setColor(a.getColor(R.styleable.ScaleSeekBarAttrs_progress_text_color, mReachedColor));
			mTextOffset = a.getDimension(R.styleable.ScaleSeekBarAttrs_progress_text_offset, 3 * density);
			mTextVisible = a.getInt(R.styleable.ScaleSeekBarAttrs_progress_text_visibility, VISIBLE) == VISIBLE;
		} finally {
			// In finally so the TypedArray is released even if a lookup throws.
			a.recycle();
		}
		mReachedPaint.setColor(mReachedColor);
		mUnreachedPaint.setColor(mUnreachedColor);
	}

	/**
	 * Text shown where the reached part ends, e.g. "3:2" or "12.5km"; null shows the percentage.
	 */
	public void setText(String text) {
		mText = text;
		invalidate();
	}

	public void setTextColor(int color) {
		mTextPaint.setColor(color);
		invalidate();
	}

	private String getShownText() {
		if (mText != null) {
			return mText;
		}
		// Integer division truncates: progress 2 of max 3 gives 66, shown as "66%". Max 0 shows
		// "0%" instead of dividing by zero.
		return (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// ascent is negative, so descent minus ascent is the full text height.
		float textHeight = mTextVisible ? mTextPaint.descent() - mTextPaint.ascent() : 0;
		int wanted = (int) Math.ceil(Math.max(textHeight, Math.max(mReachedHeight, mUnreachedHeight)))
				+ getPaddingTop() + getPaddingBottom();
		// The width from super is kept. resolveSize returns the wanted height unless an exact or
		// smaller at-most spec from the parent overrides it.
		setMeasuredDimension(getMeasuredWidth(), resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float width = right - left;
		if (width <= 0) {
			return;
		}
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float ratio = getMax() == 0 ? 0 : Math.min(1f, getProgress() / (float) getMax());

		String text = getShownText();
		float textWidth = mTextVisible ? mTextPaint.measureText(text) : 0;
		float gap = mTextVisible ? mTextOffset : 0;
		// The text sits at the end of the reached part and never runs out of the bar.
		float reachedEnd = left + (width - textWidth - 2 * gap) * ratio;
		if (reachedEnd > left) {
			mRect.set(left, cy - mReachedHeight / 2, reachedEnd, cy + mReachedHeight / 2);
			canvas.drawRect(mRect, mReachedPaint);
		}
		float textStart = reachedEnd + gap;
		if (mTextVisible) {
			// Offsetting by half of descent plus ascent centres the glyph box on cy.
			float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
			canvas.drawText(text, textStart, baseline, mTextPaint);
		}
		float unreachedStart = textStart + textWidth + gap;
		// At full progress unreachedStart equals right, so no unreached bar is drawn.
		if (unreachedStart < right) {
			mRect.set(unreachedStart, cy - mUnreachedHeight / 2, right, cy + mUnreachedHeight / 2);
			canvas.drawRect(mRect, mUnreachedPaint);
		}
	}
}
