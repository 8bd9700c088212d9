/*
 * Draws mTotal dots in one centred row: the dot at mCurr uses the active drawable and the rest the
 * inactive one. A missing drawable falls back to a filled circle mDotSize wide, in orange or grey.
 * Measuring and drawing share dotWidth, dotHeight and contentWidth, so the requested size matches
 * the drawn row.
 */
package com.neusoft.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.neusoft.library.R;

/**
 * Row of page dots, the current one marked (Indicator attributes: actived, unactived, space,
 * total). Without drawables the dots are drawn as circles.
 */
public class IndicatorView extends View {

	private static final int ACTIVE_COLOR = 0xFFFF8A00;
	private static final int INACTIVE_COLOR = 0xFFCCCCCC;

	private Drawable mActived;
	private Drawable mUnactived;
	private int mSpace;
	private int mTotal;
	private int mCurr;
	private int mDotSize;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
		mActived = ta.getDrawable(R.styleable.Indicator_actived);
		mUnactived = ta.getDrawable(R.styleable.Indicator_unactived);
		// Gap and fallback dot size both default to 6 dp, e.g. 12 px at density 2.
		mSpace = ta.getDimensionPixelSize(R.styleable.Indicator_space, (int) (6 * density));
		mTotal = ta.getInt(R.styleable.Indicator_total, 0);
		ta.recycle();
		mDotSize = (int) (6 * density);
	}

	/**
	 * Marks the dot of this page.
	 */
	public void setCurr(int curr) {
		mCurr = curr;
		invalidate();
	}

	public int getCurr() {
		return mCurr;
	}

	/**
	 * Sets the number of dots.
	 */
	public void updateTotal(int total) {
		mTotal = total;
		// Keeps the current index inside the new range, e.g. total 3 with mCurr 5 gives 2; total 0
		// gives 0.
		if (mCurr >= total) {
			mCurr = Math.max(0, total - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getTotal() {
		return mTotal;
	}

	private int dotWidth(Drawable d) {
		// A drawable without an intrinsic size, or no drawable, takes the fallback dot size.
		return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : mDotSize;
	}

	private int dotHeight(Drawable d) {
		return d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : mDotSize;
	}

	private int contentWidth() {
		if (mTotal <= 0) {
			return 0;
		}
		// One active dot plus total - 1 inactive dots and gaps; e.g. 3 dots of 12 px with 12 px
		// gaps gives 12 + 24 + 24 = 60.
		return dotWidth(mActived) + (mTotal - 1) * dotWidth(mUnactived) + (mTotal - 1) * mSpace;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = contentWidth() + getPaddingLeft() + getPaddingRight();
		int h = Math.max(dotHeight(mActived), dotHeight(mUnactived)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTotal <= 0) {
			return;
		}
		// Centres the row in the padded area, e.g. width 100 without padding and a 60 px row
		// starts at 20.
		int x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2;
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		for (int i = 0; i < mTotal; i++) {
			// setCurr takes any value; one outside 0..mTotal-1 matches no dot, so every dot draws
			// inactive.
			boolean active = i == mCurr;
			Drawable d = active ? mActived : mUnactived;
			int w = dotWidth(d);
			int h = dotHeight(d);
			if (d != null) {
				d.setBounds(x, centerY - h / 2, x + w, centerY - h / 2 + h);
				d.draw(canvas);
			} else {
				mPaint.setColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
				canvas.drawCircle(x + w / 2f, centerY, w / 2f, mPaint);
			}
			x += w + mSpace;
		}
	}
}
