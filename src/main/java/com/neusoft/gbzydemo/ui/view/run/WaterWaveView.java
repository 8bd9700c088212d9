/*
 * Runs a countdown on the main looper and draws it as water rising in a round tank. setCount
 * resets total and left and posts tick. Each tick lowers left and redraws, then either posts
 * itself again or, at zero, clears running and calls the listener. onDraw reads only total and
 * left to place the water line and the number.
 */
package com.neusoft.gbzydemo.ui.view.run;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The countdown before a run: a round tank whose water rises as the seconds pass, the seconds
 * left written on it. setCount(n) counts n - 1 seconds down; at 0 the listener hears.
 */
public class WaterWaveView extends View {

	public interface OnFinishListener {
		void onFinish();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path wave = new Path();

	private OnFinishListener listener;
	private int total;
	private int left;
	/**
	 * running lets a tick that is already queued return at once after shutDown.
	 */
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			left--;
			invalidate();
			if (left <= 0) {
				running = false;
				if (listener != null) {
					listener.onFinish();
				}
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public WaterWaveView(Context context) {
		this(context, null);
	}

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		waterPaint.setColor(Color.argb(200, 251, 138, 64));
		ringPaint.setColor(Color.WHITE);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(true);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts a countdown of count - 1 seconds (4 counts 3, 2, 1).
	 */
	public void setCount(int count) {
		// Removing any pending tick first keeps two countdowns from running at once when setCount
		// is called again.
		handler.removeCallbacks(tick);
		// A count of 2 or less still gives a one-second countdown. For example, count 4 gives
		// total 3, and count 0 gives 1.
		total = Math.max(1, count - 1);
		left = total;
		running = true;
		invalidate();
		handler.postDelayed(tick, 1000);
	}

	/** Stops the countdown without telling the listener. */
	public void shutDown() {
		running = false;
		handler.removeCallbacks(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		shutDown();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		float r = Math.min(w, h) / 2f - 4;
		if (r <= 0) {
			return;
		}
		float cx = w / 2f;
		float cy = h / 2f;
		// level goes from 0 at the start to 1 when left reaches 0. For example, with total 3 and
		// left 2, level is 1/3, so the water top sits a third of the diameter above the bottom.
		float level = total > 0 ? (total - left) / (float) total : 1f;
		float top = cy + r - 2 * r * level;
		wave.reset();
		wave.moveTo(cx - r, top);
		float step = r / 2;
		// Four quadratic curves of r/2 each span the diameter. Their control points sit
		// alternately r/10 above and below the water line to shape the wave.
		for (int i = 0; i < 4; i++) {
			float x = cx - r + step * i;
			wave.quadTo(x + step / 2, top + (i % 2 == 0 ? -r / 10 : r / 10), x + step, top);
		}
		wave.lineTo(cx + r, cy + r);
		wave.lineTo(cx - r, cy + r);
		wave.close();
		canvas.save();
		Path circle = new Path();
		circle.addCircle(cx, cy, r, Path.Direction.CW);
		// Clipping to the circle trims the straight-sided water body to the round tank, and
		// restore removes the clip before the ring is drawn.
		canvas.clipPath(circle);
		canvas.drawPath(wave, waterPaint);
		canvas.restore();
		canvas.drawCircle(cx, cy, r, ringPaint);
		textPaint.setTextSize(r * 0.8f);
		// The baseline is shifted by half of ascent plus descent so the digits are centred
		// vertically. left is floored at 0 so the number never shows negative.
		canvas.drawText(String.valueOf(Math.max(left, 0)), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
