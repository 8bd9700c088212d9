/*
 * Draws one white ring, a full 360-degree arc that fits inside the view's bounds, and recomputes
 * its size on every draw.
 */
package com.neusoft.gbzydemo.ui.view.run;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring drawn round the runner's age on the day's share picture.
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a twentieth of the shorter side but never under 2 px. For example, a 200 x
		// 100 view gives a 5 px stroke.
		float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
		paint.setStrokeWidth(stroke);
		// A stroke is centred on its path, so insetting the oval by the stroke keeps the whole
		// ring inside the view rather than clipped at its edges.
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(oval, 0, 360, false, paint);
	}
}
