package com.neusoft.gbzydemo.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each change of its scroll position to an OnScrollListener.
 */
public class RunInfoScrollView extends ScrollView {

	public interface OnScrollListener {
		/**
		 * @param y the new scroll position
		 * @param oldy the one before it; y below oldy means scrolling back up
		 */
		void onScrollChanged(RunInfoScrollView scrollView, int y, int oldy);
	}

	private OnScrollListener onScrollListener;

	public RunInfoScrollView(Context context) {
		super(context);
	}

	public RunInfoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RunInfoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(this, t, oldt);
		}
	}
}
