package com.neusoft.app.ui.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Pull-to-refresh around a GridView; the layout's attributes (columns, spacing, ...) go to the
 * grid.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context, attrs);
		grid.setId(android.R.id.list);
		// shown or hidden through this view, not the grid
		grid.setVisibility(VISIBLE);
		return grid;
	}
}
