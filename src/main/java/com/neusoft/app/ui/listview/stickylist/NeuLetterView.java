package com.neusoft.app.ui.listview.stickylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Upright bar of index keys (letters); touching or sliding over it reports the key under the
 * finger to the OnTouchingLetterChangedListener, once per change of key.
 */
public class NeuLetterView extends View {

	/**
	 * Told the key now under the finger.
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final int TEXT_COLOR = 0xFF666666;
	private static final int SELECTED_COLOR = 0xFFFF6600;
	private static final int TOUCH_BG_COLOR = 0x33000000;

	private String[] mKeys = new String[0];
	private int mChoose = -1;
	private boolean mTouching;
	private OnTouchingLetterChangedListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;

	public NeuLetterView(Context context) {
		this(context, null);
	}

	public NeuLetterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NeuLetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDensity = context.getResources().getDisplayMetrics().density;
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * The keys shown from top to bottom.
	 */
	public void setKey(String[] keys) {
		mKeys = keys == null ? new String[0] : keys;
		mChoose = -1;
		requestLayout();
		invalidate();
	}

	public String[] getKey() {
		return mKeys;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) (24 * mDensity) + getPaddingLeft() + getPaddingRight();
		int h = (int) (mKeys.length * 18 * mDensity) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	private float slotHeight() {
		return mKeys.length == 0 ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mKeys.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTouching) {
			canvas.drawColor(TOUCH_BG_COLOR);
		}
		float slot = slotHeight();
		if (slot <= 0) {
			return;
		}
		mPaint.setTextSize(Math.min(slot * 0.7f, 12 * mDensity));
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		for (int i = 0; i < mKeys.length; i++) {
			mPaint.setColor(i == mChoose ? SELECTED_COLOR : TEXT_COLOR);
			mPaint.setFakeBoldText(i == mChoose);
			float centerY = getPaddingTop() + slot * i + slot / 2;
			canvas.drawText(mKeys[i], x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mKeys.length == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE: {
			mTouching = true;
			int index = (int) ((event.getY() - getPaddingTop()) / slotHeight());
			index = Math.max(0, Math.min(index, mKeys.length - 1));
			if (index != mChoose) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(mKeys[index]);
				}
			}
			invalidate();
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouching = false;
			mChoose = -1;
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
