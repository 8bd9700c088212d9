/*
 * Lays out a ScrollView whose only child is a vertical column: first a header container with the
 * zoom view under the header view, then the content view. When the scroll sits at the top, a pull
 * makes the header taller by the pull distance, and release animates it back to its rest height.
 * While content scrolls, the header's inner views shift to trail it for a parallax effect. The
 * rest height is read once from layout and is the base for pulling, springing back and parallax.
 */
package com.neusoft.gbzy.ui.widget.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.neusoft.deyesdemo.R;

/**
 * Pull-to-zoom over a ScrollView: the header (the zoom view with the header view on top of it)
 * scrolls with the content below it and grows when pulled down at the top.
 */
public class PullToZoomScrollView extends PullToZoomBase<ScrollView> {

	/**
	 * Spring-back length in milliseconds, as ValueAnimator.setDuration takes it.
	 */
	private static final int SPRING_BACK_TIME = 200;

	private LinearLayout mRootContainer;
	private FrameLayout mHeaderContainer;
	private View mContentView;
	/** Height of the header at rest, 0 until it is laid out. */
	private int mHeaderHeight;
	/**
	 * Kept so a new pull can cancel a running spring-back; otherwise both would keep setting the
	 * header height.
	 */
	private ValueAnimator mSpringBack;

	public PullToZoomScrollView(Context context) {
		this(context, null);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRootView.setVerticalFadingEdgeEnabled(false);
		// Turns off the platform's overscroll glow at the edges.
		mRootView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	protected ScrollView createRootView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new InternalScrollView(context);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	/** The ScrollView that moves the header for the parallax. */
	private class InternalScrollView extends ScrollView {

		InternalScrollView(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			if (isParallax() && mHeaderContainer != null && mHeaderHeight > 0 && !isZooming()) {
				// At rest the header's bottom equals mHeaderHeight, so f equals the scroll offset.
				// With rest 600 and scroll 200, f is 200 and the header's inner views scroll by
				// -130, so they move up slower than the content. Once f reaches 600 the header is
				// off screen and its offset is reset to 0.
				float f = mHeaderHeight - mHeaderContainer.getBottom() + getScrollY();
				if (f > 0 && f < mHeaderHeight) {
					mHeaderContainer.scrollTo(0, -(int) (0.65 * f));
				} else if (mHeaderContainer.getScrollY() != 0) {
					mHeaderContainer.scrollTo(0, 0);
				}
			}
		}
	}

	@Override
	public void handleStyledAttributes(TypedArray a) {
		ensureContainers();
		// Returns 0 when the attribute is missing, and then no content view is inflated.
		int contentViewId = a.getResourceId(R.styleable.PullToZoomView_contentView, 0);
		if (contentViewId > 0) {
			// Inflated without a parent; updateViews adds it to the column.
			mContentView = LayoutInflater.from(getContext()).inflate(contentViewId, null, false);
		}
		updateViews();
	}

	private void ensureContainers() {
		// Builds the containers only once, so handleStyledAttributes and updateViews can each call
		// this in either order.
		if (mRootContainer == null) {
			mRootContainer = new LinearLayout(getContext());
			mRootContainer.setOrientation(LinearLayout.VERTICAL);
			mHeaderContainer = new FrameLayout(getContext());
			mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mRootView.addView(mRootContainer, new ScrollView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** Puts the zoom view, header view and content view in their places. */
	private void updateViews() {
		ensureContainers();
		// The zoom view is added before the header view, so the header view is drawn on top of it.
		mHeaderContainer.removeAllViews();
		if (mZoomView != null) {
			// A view that still has a parent cannot be added again, so it is removed from its old
			// parent first.
			detach(mZoomView);
			mHeaderContainer.addView(mZoomView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (mHeaderView != null) {
			detach(mHeaderView);
			mHeaderContainer.addView(mHeaderView);
		}
		// Keeps child 0, the header container, and removes any earlier content view.
		while (mRootContainer.getChildCount() > 1) {
			mRootContainer.removeViewAt(1);
		}
		if (mContentView != null) {
			detach(mContentView);
			mRootContainer.addView(mContentView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	@Override
	public void setHeaderView(View headerView) {
		// A null header view is ignored and the current one stays.
		if (headerView != null) {
			mHeaderView = headerView;
			updateViews();
		}
	}

	@Override
	public void setZoomView(View zoomView) {
		if (zoomView != null) {
			mZoomView = zoomView;
			updateViews();
		}
	}

	public void setScrollContentView(View contentView) {
		if (contentView != null) {
			mContentView = contentView;
			updateViews();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The rest height is taken while the header is not pulled.
		if (mHeaderHeight == 0 && mHeaderContainer != null && !isZooming()) {
			// Read only once; later layouts during a pull would report the stretched height.
			mHeaderHeight = mHeaderContainer.getHeight();
		}
	}

	@Override
	protected void pullHeaderToZoom(int newScrollValue) {
		// Covers a pull that starts before the first layout has stored the rest height.
		if (mHeaderHeight == 0) {
			mHeaderHeight = mHeaderContainer.getHeight();
		}
		if (mSpringBack != null) {
			mSpringBack.cancel();
		}
		// Math.abs makes the sign of the pull irrelevant: with rest 600 and a pull of -150, the
		// header becomes 750 tall.
		setHeaderHeight(Math.abs(newScrollValue) + mHeaderHeight);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	@Override
	protected void smoothScrollToTop() {
		if (mHeaderContainer == null || mHeaderHeight == 0) {
			return;
		}
		// Before the first pull the height is WRAP_CONTENT, a negative value, so the measured
		// height is used as the start.
		int from = mHeaderContainer.getLayoutParams().height > 0 ? mHeaderContainer.getLayoutParams().height
				: mHeaderContainer.getHeight();
		mSpringBack = ValueAnimator.ofInt(from, mHeaderHeight);
		mSpringBack.setDuration(SPRING_BACK_TIME);
		mSpringBack.setInterpolator(new DecelerateInterpolator());
		mSpringBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mSpringBack.start();
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull may start only when the content is scrolled fully to the top.
		return mRootView.getScrollY() == 0;
	}
}
