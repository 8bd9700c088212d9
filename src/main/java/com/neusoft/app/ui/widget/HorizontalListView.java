package com.neusoft.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.neusoft.app.ui.gridview.horizontal.NeuHGridView;

/**
 * List that shows its adapter's items side by side in one row and scrolls sideways.
 */
public class HorizontalListView extends NeuHGridView {

	public HorizontalListView(Context context) {
		super(context);
		setNumRows(1);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumRows(1);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setNumRows(1);
	}
}
