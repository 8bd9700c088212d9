package com.neusoft.gbzydemo.ui.view.barchart;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One labelled item of a chart: its legend text and where the legend draws it.
 */
public abstract class BaseModel {

	protected String mLegendLabel;
	/** The legend cell of the item, in the legend's coordinates. */
	protected RectF mLegendBounds;
	/** The measured size of the label text. */
	protected Rect mTextBounds;
	/** X of the label's left edge in the legend. */
	protected int mLegendLabelPosition;
	/** An ignored item keeps its label position when the legend is laid out. */
	protected boolean mIgnore = false;

	protected BaseModel(String legendLabel) {
		mLegendLabel = legendLabel;
	}

	protected BaseModel() {
		this("");
	}

	public String getLegendLabel() {
		return mLegendLabel;
	}

	public void setLegendLabel(String legendLabel) {
		mLegendLabel = legendLabel;
	}

	public RectF getLegendBounds() {
		return mLegendBounds;
	}

	public void setLegendBounds(RectF legendBounds) {
		mLegendBounds = legendBounds;
	}

	public Rect getTextBounds() {
		return mTextBounds;
	}

	public void setTextBounds(Rect textBounds) {
		mTextBounds = textBounds;
	}

	public int getLegendLabelPosition() {
		return mLegendLabelPosition;
	}

	public void setLegendLabelPosition(int legendLabelPosition) {
		mLegendLabelPosition = legendLabelPosition;
	}

	public boolean isIgnore() {
		return mIgnore;
	}

	public void setIgnore(boolean ignore) {
		mIgnore = ignore;
	}
}
