package com.neusoft.app.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * NeuViewPager for use inside a vertical scroll view: with a wrap_content height it is as high as
 * its tallest page, and while it is swiped the scroll view does not take the touch.
 */
public class NeuViewPagerInScroll extends NeuViewPager {

	private float mDownX, mDownY;

	public NeuViewPagerInScroll(Context context) {
		super(context);
	}

	public NeuViewPagerInScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// a sideways move belongs to the pager, an upright one to the scroll view
			if (isScrollEnable() && getParent() != null) {
				float dx = Math.abs(ev.getX() - mDownX);
				float dy = Math.abs(ev.getY() - mDownY);
				getParent().requestDisallowInterceptTouchEvent(dx > dy);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
