package com.neusoft.gbzydemo.ui.view.barchart;

import android.graphics.RectF;

/**
 * One bar: its value, colour, legend label, and the bounds the chart gives it.
 */
public class BarModel extends BaseModel {

	/** Colour of a bar made without one. */
	public static final int DEFAULT_COLOR = 0xFF959595;

	private float mValue;
	private int mColor;
	/** Bounds of the bar in the graph's coordinates, set by the chart. */
	private RectF mBarBounds;
	/** Index of the bar in the chart's data, set by the chart. */
	private int mPosition;

	public BarModel(String legendLabel, float value, int color) {
		super(legendLabel);
		mValue = value;
		mColor = color;
	}

	public BarModel(float value, int color) {
		this(Utils.getFloatString(value, true), value, color);
	}

	public BarModel(float value) {
		this(value, DEFAULT_COLOR);
	}

	public float getValue() {
		return mValue;
	}

	public void setValue(float value) {
		mValue = value;
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public RectF getBarBounds() {
		return mBarBounds;
	}

	public void setBarBounds(RectF barBounds) {
		mBarBounds = barBounds;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}
}
