package com.neusoft.gbzydemo.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Line chart of the run analyses: one value per segment from left to right, a filled area under
 * the line, horizontal grid lines with value labels on the left and segment labels below.
 * A NaN value leaves a gap.
 */
class LineChartView extends View {

	/** Turns a value into its axis label. */
	interface ValueFormatter {
		String format(double value);
	}

	private static final int GRID_LINES = 4;
	private static final int MAX_X_LABELS = 6;

	private double[] mValues = new double[0];
	private String[] mXLabels = new String[0];
	private double mMin;
	private double mMax;
	private ValueFormatter mFormatter;

	private final float density;
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mLinePath = new Path();
	private final Path mFillPath = new Path();

	LineChartView(Context context, int color) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(2 * density);
		mLinePaint.setColor(color);
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor((color & 0x00FFFFFF) | 0x33000000);
		mPointPaint.setStyle(Paint.Style.FILL);
		mPointPaint.setColor(color);
		mGridPaint.setStyle(Paint.Style.STROKE);
		mGridPaint.setStrokeWidth(1);
		mGridPaint.setColor(0xFFDFDFDF);
		mTextPaint.setColor(0xFF959595);
		mTextPaint.setTextSize(10 * density);
	}

	/**
	 * @param values one per segment, NaN for none
	 * @param xLabels one per segment
	 * @param min bottom of the value axis
	 * @param max top of the value axis
	 */
	void setData(double[] values, String[] xLabels, double min, double max, ValueFormatter formatter) {
		mValues = values;
		mXLabels = xLabels;
		if (max <= min) {
			// A flat line sits in the middle of the chart.
			double pad = min == 0 ? 1 : Math.abs(min) * 0.1;
			min -= pad;
			max += pad;
		}
		mMin = min;
		mMax = max;
		mFormatter = formatter;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float textHeight = mTextPaint.descent() - mTextPaint.ascent();
		float left = getPaddingLeft() + mTextPaint.measureText(format(mMax)) + 8 * density;
		float right = getWidth() - getPaddingRight() - 8 * density;
		float top = getPaddingTop() + textHeight;
		float bottom = getHeight() - getPaddingBottom() - textHeight - 4 * density;
		if (right <= left || bottom <= top) {
			return;
		}

		// grid and value labels
		for (int i = 0; i <= GRID_LINES; i++) {
			float y = bottom - (bottom - top) * i / GRID_LINES;
			canvas.drawLine(left, y, right, y, mGridPaint);
			String label = format(mMin + (mMax - mMin) * i / GRID_LINES);
			canvas.drawText(label, left - 4 * density - mTextPaint.measureText(label), y - mTextPaint.ascent() / 2, mTextPaint);
		}

		int n = mValues.length;
		if (n == 0) {
			return;
		}
		float step = n > 1 ? (right - left) / (n - 1) : 0;

		// segment labels, at most MAX_X_LABELS of them
		int every = Math.max(1, (int) Math.ceil(n / (double) MAX_X_LABELS));
		for (int i = 0; i < n; i += every) {
			String label = i < mXLabels.length ? mXLabels[i] : "";
			float x = n > 1 ? left + step * i : (left + right) / 2;
			canvas.drawText(label, x - mTextPaint.measureText(label) / 2, getHeight() - getPaddingBottom() - mTextPaint.descent(), mTextPaint);
		}

		// line, area under it and points
		mLinePath.reset();
		mFillPath.reset();
		boolean inLine = false;
		float lastX = 0;
		for (int i = 0; i < n; i++) {
			double v = mValues[i];
			float x = n > 1 ? left + step * i : (left + right) / 2;
			if (Double.isNaN(v)) {
				if (inLine) {
					mFillPath.lineTo(lastX, bottom);
					mFillPath.close();
				}
				inLine = false;
				continue;
			}
			double ratio = (v - mMin) / (mMax - mMin);
			float y = bottom - (float) (Math.max(0, Math.min(1, ratio)) * (bottom - top));
			if (!inLine) {
				mLinePath.moveTo(x, y);
				mFillPath.moveTo(x, bottom);
				mFillPath.lineTo(x, y);
				inLine = true;
			} else {
				mLinePath.lineTo(x, y);
				mFillPath.lineTo(x, y);
			}
			lastX = x;
			canvas.drawCircle(x, y, 2.5f * density, mPointPaint);
		}
		if (inLine) {
			mFillPath.lineTo(lastX, bottom);
			mFillPath.close();
		}
		canvas.drawPath(mFillPath, mFillPaint);
		canvas.drawPath(mLinePath, mLinePaint);
	}

	private String format(double value) {
		return mFormatter != null ? mFormatter.format(value) : String.valueOf(Math.round(value));
	}
}
