package com.neusoft.gbzydemo.ui.view.barchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.deyesdemo.R;

import java.util.List;

/**
 * Base of a bar chart: a graph area with the bars over a bottom axis, and a legend strip below it
 * with one label per bar. Subclasses hold the data, lay the bars out in calculateBounds and draw
 * them in drawBars; the bars grow in over egAnimationTime ms when the data changes.
 * Subclasses call initializeGraph() from their constructors.
 */
public abstract class BaseBarChart extends ViewGroup {

	public static final int DEF_ANIMATION_TIME = 1000;
	public static final float DEF_LEGEND_HEIGHT = 32f;
	public static final float DEF_LEGEND_TEXT_SIZE = 11f;
	public static final float DEF_BAR_WIDTH = 24f;
	public static final float DEF_BAR_MARGIN = 12f;
	public static final int DEF_BOTTOM_AXIS_COLOR = 0xFFC6C6C6;
	public static final float DEF_BOTTOM_AXIS_STROKE = 1f;

	protected Graph mGraph;
	protected Legend mLegend;

	protected Paint mGraphPaint;
	protected Paint mLegendPaint;
	protected Paint mAxisPaint;

	/** 0 draws no bar, 1 the whole bars. */
	protected float mRevealValue = 1f;
	protected int mAnimationTime;
	protected ValueAnimator mRevealAnimator;

	protected float mLegendHeight;
	protected float mLegendTextSize;
	protected float mBarWidth;
	protected float mBarMargin;
	protected boolean mFixedBarWidth;
	protected int mBottomAxisColor;
	protected float mBottomAxisStroke;
	protected String mUnit;

	/** Space left and right of the bars, inside the graph. */
	protected float mLeftPadding;
	protected float mRightPadding;
	/** Space above the tallest possible bar. */
	protected float mTopPadding;
	/** Width and height the bars may use. */
	protected float mGraphWidth;
	protected float mGraphHeight;

	protected int mWidth;
	protected int mHeight;

	public BaseBarChart(Context context) {
		super(context);
		mAnimationTime = DEF_ANIMATION_TIME;
		mLegendHeight = Utils.dpToPx(DEF_LEGEND_HEIGHT);
		mLegendTextSize = Utils.dpToPx(DEF_LEGEND_TEXT_SIZE);
		mBarWidth = Utils.dpToPx(DEF_BAR_WIDTH);
		mBarMargin = Utils.dpToPx(DEF_BAR_MARGIN);
		mFixedBarWidth = false;
		mBottomAxisColor = DEF_BOTTOM_AXIS_COLOR;
		mBottomAxisStroke = Utils.dpToPx(DEF_BOTTOM_AXIS_STROKE);
		mUnit = "";
		mLeftPadding = 0;
		mRightPadding = 0;
	}

	public BaseBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseChart, 0, 0);
		try {
			mAnimationTime = a.getInt(R.styleable.BaseChart_egAnimationTime, DEF_ANIMATION_TIME);
			mLegendHeight = a.getDimension(R.styleable.BaseChart_egLegendHeight, Utils.dpToPx(DEF_LEGEND_HEIGHT));
			mLegendTextSize = a.getDimension(R.styleable.BaseChart_egLegendTextSize, Utils.dpToPx(DEF_LEGEND_TEXT_SIZE));
			mBarWidth = a.getDimension(R.styleable.BaseChart_egBarWidth, Utils.dpToPx(DEF_BAR_WIDTH));
			mBarMargin = a.getDimension(R.styleable.BaseChart_egBarMargin, Utils.dpToPx(DEF_BAR_MARGIN));
			mFixedBarWidth = a.getBoolean(R.styleable.BaseChart_egFixedBarWidth, false);
			mBottomAxisColor = a.getColor(R.styleable.BaseChart_egBottomAxisColor, DEF_BOTTOM_AXIS_COLOR);
			mBottomAxisStroke = a.getDimension(R.styleable.BaseChart_egBottomAxisStroke, Utils.dpToPx(DEF_BOTTOM_AXIS_STROKE));
			mUnit = a.getString(R.styleable.BaseChart_egBarUnit);
			if (mUnit == null) {
				mUnit = "";
			}
			mLeftPadding = a.getDimension(R.styleable.BaseChart_egPaddingLeft, 0);
			mRightPadding = a.getDimension(R.styleable.BaseChart_egPaddingRight, 0);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Makes the paints and the two child views. Subclasses call it once, from their constructor.
	 */
	protected void initializeGraph() {
		mGraphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGraphPaint.setStyle(Paint.Style.FILL);

		mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		mLegendPaint.setColor(0xFF959595);
		mLegendPaint.setTextSize(mLegendTextSize);
		mLegendPaint.setStrokeWidth(2);
		mLegendPaint.setStyle(Paint.Style.FILL);

		mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAxisPaint.setColor(mBottomAxisColor);
		mAxisPaint.setStrokeWidth(mBottomAxisStroke);

		mTopPadding = Utils.dpToPx(4);

		mGraph = new Graph(getContext());
		addView(mGraph);
		mLegend = new Legend(getContext());
		addView(mLegend);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		mGraphWidth = Math.max(0, w - mLeftPadding - mRightPadding);
		mGraphHeight = Math.max(0, h - mLegendHeight - mTopPadding - mBottomAxisStroke);
		onDataChanged();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int graphBottom = (int) Math.max(0, (b - t) - mLegendHeight);
		mGraph.layout(0, 0, width, graphBottom);
		mLegend.layout(0, graphBottom, width, b - t);
	}

	/**
	 * Lays the bars out again and replays the reveal. Subclasses compute their bar positions
	 * first, then call this.
	 */
	protected void onDataChanged() {
		startRevealAnimation();
		invalidateGlobal();
	}

	protected void invalidateGlobal() {
		if (mGraph != null) {
			mGraph.invalidate();
		}
		if (mLegend != null) {
			mLegend.invalidate();
		}
	}

	private void startRevealAnimation() {
		if (mRevealAnimator != null) {
			mRevealAnimator.cancel();
		}
		if (mAnimationTime <= 0 || getDataSize() == 0) {
			mRevealValue = 1f;
			return;
		}
		mRevealAnimator = ValueAnimator.ofFloat(0f, 1f);
		mRevealAnimator.setDuration(mAnimationTime);
		mRevealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mRevealValue = (Float) animation.getAnimatedValue();
				if (mGraph != null) {
					mGraph.invalidate();
				}
			}
		});
		mRevealAnimator.start();
	}

	/**
	 * Works out the bar width and margin for dataSize bars and lets the subclass place them:
	 * fixed bars keep egBarWidth, otherwise the bars share the graph width, each with
	 * egBarMargin around it. Nothing is placed before the chart has a size or without bars.
	 */
	protected void calculateBarPositions(int dataSize) {
		if (dataSize <= 0 || mGraphWidth <= 0) {
			return;
		}
		float barWidth;
		float barMargin;
		if (mFixedBarWidth) {
			barWidth = mBarWidth;
			barMargin = mBarMargin;
			// Fixed bars that do not fit share the width instead.
			if ((barWidth + barMargin) * dataSize > mGraphWidth) {
				barWidth = mGraphWidth / dataSize - barMargin;
			}
		} else {
			barMargin = mBarMargin;
			barWidth = (mGraphWidth - barMargin * dataSize) / dataSize;
		}
		if (barWidth < 1) {
			barMargin = 0;
			barWidth = mGraphWidth / dataSize;
		}
		List<? extends BaseModel> data = getLegendData();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) instanceof BarModel) {
				((BarModel) data.get(i)).setPosition(i);
			}
		}
		calculateBounds(barWidth, barMargin);
	}

	/**
	 * Places each bar (setBarBounds, in graph coordinates) and its legend cell.
	 */
	protected abstract void calculateBounds(float barWidth, float barMargin);

	protected abstract void drawBars(Canvas canvas);

	/**
	 * Draws each label under its bar; subclasses may draw their own.
	 */
	protected void drawLegend(Canvas canvas) {
		for (BaseModel model : getLegendData()) {
			if (model.getLegendBounds() == null || model.getLegendLabel() == null) {
				continue;
			}
			float width = mLegendPaint.measureText(model.getLegendLabel());
			float x = model.getLegendBounds().centerX() - width / 2;
			canvas.drawText(model.getLegendLabel(), x, mLegendHeight / 2 + mLegendTextSize / 2, mLegendPaint);
		}
	}

	protected abstract List<? extends BaseModel> getLegendData();

	protected abstract int getDataSize();

	/** The bars and the bottom axis. */
	protected class Graph extends View {

		public Graph(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (getDataSize() > 0 && mGraphWidth > 0) {
				drawBars(canvas);
			}
			float y = mTopPadding + mGraphHeight + mBottomAxisStroke / 2;
			canvas.drawLine(0, y, getWidth(), y, mAxisPaint);
		}
	}

	/** The labels under the bars. */
	protected class Legend extends View {

		public Legend(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (getDataSize() > 0 && mGraphWidth > 0) {
				canvas.save();
				drawLegend(canvas);
				canvas.restore();
			}
		}
	}
}
