/*
 * Keeps one flag that both touch hooks check: while it is true the pager intercepts and handles
 * touches as ViewPager does; while it is false it never takes them, and pages move only through
 * setCurrentItem.
 */
package com.neusoft.app.ui.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class NeuViewPager extends ViewPager {

	private boolean mScrollEnable = true;

	public NeuViewPager(Context context) {
		super(context);
	}

	public NeuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnable(boolean enable) {
		mScrollEnable = enable;
	}

	public boolean isScrollEnable() {
		return mScrollEnable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The flag is checked first, so a disabled pager never enters ViewPager's touch code and
		// child views keep their touches.
		return mScrollEnable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mScrollEnable && super.onTouchEvent(ev);
	}
}
