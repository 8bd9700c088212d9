package com.neusoft.library.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed overlay shared by the Neu* click widgets: while a finger is down the widget is covered
 * with its click colour (NeuClick attributes), optionally with rounded corners.
 */
public final class NeuWidgetUtil {

	private NeuWidgetUtil() {
	}

	/**
	 * Sets the overlay paint for a touch action: the click colour on down, transparent once the
	 * touch ends. Other actions leave the paint as it is.
	 */
	public static void setPaintColor(Paint paint, int action, int color) {
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			paint.setColor(color);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			paint.setColor(Color.TRANSPARENT);
			break;
		default:
			break;
		}
	}

	/**
	 * Updates the overlay after the widget handled a touch: a touch the widget does not take (not
	 * clickable or disabled) never shows the overlay, since its up event would not arrive.
	 */
	public static void onTouch(View view, Paint paint, MotionEvent event, boolean handled, int color) {
		int action = event.getAction();
		if (!handled || !view.isEnabled()) {
			action = MotionEvent.ACTION_CANCEL;
		}
		setPaintColor(paint, action, color);
		view.invalidate();
	}

	static void drawPressedState(NeuButton button, Canvas canvas) {
		drawPressedState(button, canvas, button.mPaint, button.isRound, button.radius);
	}

	/**
	 * Draws the overlay over the whole view, rounded with the given radius when round is set.
	 */
	public static void drawPressedState(View view, Canvas canvas, Paint paint, boolean round, float radius) {
		if (Color.alpha(paint.getColor()) == 0) {
			return;
		}
		RectF rect = new RectF(view.getScrollX(), view.getScrollY(), view.getScrollX() + view.getWidth(),
				view.getScrollY() + view.getHeight());
		if (round) {
			canvas.drawRoundRect(rect, radius, radius, paint);
		} else {
			canvas.drawRect(rect, paint);
		}
	}
}
