/*
 * Button whose touch events set a paint colour through NeuWidgetUtil and trigger a repaint, with
 * the pressed state drawn over the normal button in onDraw. Roundness, radius and press colour
 * come from the NeuClick styleable.
 */
package com.neusoft.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.neusoft.library.R;

public class NeuButton extends Button {

	boolean mPress = false;
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	boolean isRound;
	int radius;
	int colorStyle;

	public NeuButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// getDimension returns pixels, and the cast truncates them; recycle returns the TypedArray
		// to the pool, so it must come after the last read.
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.NeuClick);
		this.isRound = ta.getBoolean(R.styleable.NeuClick_round,false);
		this.radius = (int) ta.getDimension(R.styleable.NeuClick_round_radius,0);
		this.colorStyle = ta.getColor(R.styleable.NeuClick_click_color,0x60636363);
	    ta.recycle();
	}
	public NeuButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	  /**
	   * No attributes are read here, so isRound stays false, radius 0 and colorStyle 0.
	   */
	  public NeuButton(Context context) {
	        super(context);
	    }
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every action updates the paint and invalidates so onDraw runs again; the click handling
		// and return value still come from Button.
		mPress = true;
		NeuWidgetUtil.setPaintColor(mPaint,event.getAction(),colorStyle);
		 invalidate();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The button draws first, so the pressed-state layer is painted on top of its background
		// and text.
		super.onDraw(canvas);
		NeuWidgetUtil.drawPressedState(this, canvas);
	}
	


}
