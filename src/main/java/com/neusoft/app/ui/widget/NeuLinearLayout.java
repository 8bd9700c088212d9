/*
 * Gives a LinearLayout a press overlay: onTouchEvent passes each event, the handled result and the
 * click colour to NeuWidgetUtil with the view's one Paint, and dispatchDraw later hands that same
 * Paint and the round settings back to it after the children are drawn.
 */
package com.neusoft.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.neusoft.library.R;
import com.neusoft.library.ui.widget.NeuWidgetUtil;

/**
 * LinearLayout that is covered with its click colour while pressed (NeuClick attributes).
 */
public class NeuLinearLayout extends LinearLayout {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isRound;
	private int radius;
	private int colorStyle = 0x60636363;

	public NeuLinearLayout(Context context) {
		super(context);
	}

	public NeuLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads the NeuClick attributes once; the one-argument constructor skips this, so such a view
	 * keeps not round, radius 0 and the field's default colour.
	 */
	public NeuLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NeuClick);
		isRound = ta.getBoolean(R.styleable.NeuClick_round, false);
		radius = (int) ta.getDimension(R.styleable.NeuClick_round_radius, 0);
		colorStyle = ta.getColor(R.styleable.NeuClick_click_color, 0x60636363);
		ta.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The layout's own handling runs first so its result can be passed on and returned
		// unchanged.
		boolean handled = super.onTouchEvent(event);
		NeuWidgetUtil.onTouch(this, mPaint, event, handled, colorStyle);
		return handled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so that the pressed state lies over them.
		super.dispatchDraw(canvas);
		NeuWidgetUtil.drawPressedState(this, canvas, mPaint, isRound, radius);
	}
}
