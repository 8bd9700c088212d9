/*
 * Draws a two-state switch and sizes it from the frame drawable, or from a 50 by 28 dp default
 * when there is none. The constructor reads the three optional drawables. onDraw paints the track,
 * then the slider at the left when unchecked or at the right when checked, using drawables where
 * given and plain shapes otherwise. setChecked redraws so that onDraw picks up the new state.
 */
package com.neusoft.app.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.neusoft.library.R;

/**
 * On/off switch: a track with a slider at its left (off) or right (on). A tap toggles it and
 * calls the OnCheckedChangeListener. The SwitchButton attributes give drawables for the frame,
 * the on state and the slider; without them it is drawn in plain colours.
 */
public class NeuSwitchButton extends CompoundButton {

	private static final int ON_COLOR = 0xFF4CB050;
	private static final int OFF_COLOR = 0xFFCCCCCC;
	private static final int SLIDER_COLOR = 0xFFFFFFFF;

	private Drawable mFrameDrawable;
	private Drawable mStateDrawable;
	private Drawable mSliderDrawable;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	/**
	 * Pixels per dp, used to turn the dp sizes below into pixels.
	 */
	private final float mDensity;

	public NeuSwitchButton(Context context) {
		this(context, null);
	}

	public NeuSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NeuSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDensity = context.getResources().getDisplayMetrics().density;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		mFrameDrawable = ta.getDrawable(R.styleable.SwitchButton_frameDrawable);
		mStateDrawable = ta.getDrawable(R.styleable.SwitchButton_stateDrawable);
		mSliderDrawable = ta.getDrawable(R.styleable.SwitchButton_sliderDrawable);
		ta.recycle();
		// Clickable, so a tap reaches CompoundButton, which toggles the state and calls the
		// listener.
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The frame's own size wins when it has one; at density 2 the default is 100 by 56 px, and
		// padding is added before resolveSize applies the parent's limits.
		int w = mFrameDrawable != null && mFrameDrawable.getIntrinsicWidth() > 0 ? mFrameDrawable.getIntrinsicWidth()
				: (int) (50 * mDensity);
		int h = mFrameDrawable != null && mFrameDrawable.getIntrinsicHeight() > 0
				? mFrameDrawable.getIntrinsicHeight() : (int) (28 * mDensity);
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// onDraw reads isChecked, so a redraw is needed for the slider to move.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();
		int height = bottom - top;
		boolean on = isChecked();
		// a disabled switch is drawn half transparent
		int save = isEnabled() ? canvas.save() : canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 128);
		// track
		if (mFrameDrawable != null) {
			// When on, the state drawable replaces the frame if one was given.
			Drawable track = on && mStateDrawable != null ? mStateDrawable : mFrameDrawable;
			track.setBounds(left, top, right, bottom);
			track.draw(canvas);
		} else {
			mPaint.setColor(on ? ON_COLOR : OFF_COLOR);
			mRect.set(left, top, right, bottom);
			// A corner radius of half the height rounds both ends fully.
			canvas.drawRoundRect(mRect, height / 2f, height / 2f, mPaint);
		}
		// slider
		int inset = (int) (2 * mDensity);
		// The slider is a square inset on all sides: a 56 px track at density 2 gives an inset of
		// 4 and a 48 px slider.
		int size = height - 2 * inset;
		// When on, its right edge sits one inset from the track's right end.
		int sliderLeft = on ? right - inset - size : left + inset;
		if (mSliderDrawable != null) {
			mSliderDrawable.setBounds(sliderLeft, top + inset, sliderLeft + size, top + inset + size);
			mSliderDrawable.draw(canvas);
		} else {
			mPaint.setColor(SLIDER_COLOR);
			canvas.drawCircle(sliderLeft + size / 2f, top + height / 2f, size / 2f, mPaint);
		}
		// Undoes either kind of save, including the half-transparent layer.
		canvas.restoreToCount(save);
	}
}
