/*
 * Holds one lazily made instance whose toRoundBitmap draws a circle into a new square bitmap and
 * then draws the source through it, so the input bitmap is only read.
 */
package com.neusoft.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap operations.
 */
public class ImageUtil {

	private static ImageUtil instance;

	private ImageUtil() {
	}

	/**
	 * Synchronized so that two first calls on different threads cannot make two instances.
	 */
	public static synchronized ImageUtil getInstance() {
		if (instance == null) {
			instance = new ImageUtil();
		}
		return instance;
	}

	/**
	 * A round copy of the bitmap: the centred square of its shorter side, cut to a circle (the
	 * corners transparent).
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// For a 300x200 bitmap: side 200, left 50, top 0, so the source rectangle is
		// (50,0)-(250,200).
		int side = Math.min(width, height);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF dst = new RectF(0, 0, side, side);
		canvas.drawOval(dst, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn; elsewhere the new
		// ARGB_8888 bitmap stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), dst, paint);
		return output;
	}
}
