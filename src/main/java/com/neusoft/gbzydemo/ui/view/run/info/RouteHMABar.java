package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.neusoft.gbzydemo.ui.view.run.BarMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one kilometre's hundred-metre stretches, side by side in ten slots. A slower stretch
 * draws a longer bar, scaled between the run's fastest and slowest; the fastest is green, the
 * slowest orange, one not run on foot red, the others grey.
 */
public class RouteHMABar extends View {

	private static final int SLOTS = 10;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<BarMode> data = new ArrayList<BarMode>();
	private int max;
	private int min;

	public RouteHMABar(Context context) {
		super(context);
	}

	public RouteHMABar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param list the stretches of this kilometre
	 * @param max the run's slowest stretch pace
	 * @param min the run's fastest stretch pace
	 */
	public void setData(List<BarMode> list, int max, int min) {
		this.data = list == null ? new ArrayList<BarMode>() : list;
		this.max = max;
		this.min = min;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float slot = w / (float) SLOTS;
		for (int i = 0; i < data.size() && i < SLOTS; i++) {
			BarMode bm = data.get(i);
			float share = max > min ? (bm.getPace() - min) / (float) (max - min) : 1f;
			float barH = h * (0.3f + 0.7f * Math.max(0f, Math.min(1f, share)));
			if (!bm.isVolid()) {
				paint.setColor(Color.rgb(230, 60, 50));
			} else if (bm.isFast()) {
				paint.setColor(Color.rgb(60, 180, 90));
			} else if (bm.isSlow()) {
				paint.setColor(Color.rgb(251, 138, 64));
			} else {
				paint.setColor(Color.rgb(170, 170, 170));
			}
			float left = getPaddingLeft() + slot * i + slot * 0.15f;
			float bottom = getPaddingTop() + h;
			canvas.drawRect(left, bottom - barH, left + slot * 0.7f, bottom, paint);
		}
	}
}
