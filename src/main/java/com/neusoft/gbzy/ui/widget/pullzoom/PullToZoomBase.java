package com.neusoft.gbzy.ui.widget.pullzoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;

/**
 * A scrolling view (T) whose header zooms when pulled down from the top: the header grows by the
 * pulled distance (over FRICTION) and springs back on release, which reports onPullZoomEnd.
 * Header, zoom and content views come from the PullToZoomView attributes or the setters.
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout {

	/** Finger distance per pixel of zoom. */
	protected static final float FRICTION = 2.0f;

	public interface OnPullZoomListener {
		/**
		 * @param newScrollValue the zoom so far, in pixels, negative (pulled down)
		 */
		void onPullZooming(int newScrollValue);

		void onPullZoomEnd();
	}

	protected T mRootView;
	protected View mHeaderView;
	protected View mZoomView;

	private boolean isZoomEnabled = true;
	private boolean isParallax = true;
	private boolean isZooming = false;
	private boolean isBeingDragged = false;

	private final int mTouchSlop;
	private float mLastMotionY;
	private float mLastMotionX;
	private float mInitialMotionY;
	private OnPullZoomListener onPullZoomListener;

	public PullToZoomBase(Context context) {
		this(context, null);
	}

	public PullToZoomBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRootView = createRootView(context, attrs);
		if (attrs != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
			try {
				int zoomViewId = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
				if (zoomViewId > 0) {
					mZoomView = inflater.inflate(zoomViewId, null, false);
				}
				int headerViewId = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
				if (headerViewId > 0) {
					mHeaderView = inflater.inflate(headerViewId, null, false);
				}
				isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
				handleStyledAttributes(a);
			} finally {
				a.recycle();
			}
		}
		addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setOnPullZoomListener(OnPullZoomListener listener) {
		this.onPullZoomListener = listener;
	}

	/**
	 * Off, a pull down does nothing (the content just scrolls).
	 */
	public void setZoomEnabled(boolean isZoomEnabled) {
		this.isZoomEnabled = isZoomEnabled;
	}

	public boolean isParallax() {
		return isParallax;
	}

	/**
	 * On, the header moves slower than the content when it scrolls away.
	 */
	public void setParallax(boolean isParallax) {
		this.isParallax = isParallax;
	}

	public boolean isZooming() {
		return isZooming;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isZoomEnabled) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPullStart()) {
				mLastMotionY = mInitialMotionY = event.getY();
				mLastMotionX = event.getX();
				isBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPullStart()) {
				float y = event.getY();
				float dy = y - mLastMotionY;
				float dx = event.getX() - mLastMotionX;
				// A pull down that is more down than sideways starts the zoom.
				if (dy > mTouchSlop && dy > Math.abs(dx)) {
					mLastMotionY = y;
					mLastMotionX = event.getX();
					isBeingDragged = true;
				}
			}
			break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isZoomEnabled) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPullStart()) {
				mLastMotionY = mInitialMotionY = event.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				mLastMotionY = event.getY();
				pullEvent();
				isZooming = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				if (isZooming) {
					smoothScrollToTop();
					if (onPullZoomListener != null) {
						onPullZoomListener.onPullZoomEnd();
					}
					isZooming = false;
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void pullEvent() {
		int newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		pullHeaderToZoom(newScrollValue);
		if (onPullZoomListener != null) {
			onPullZoomListener.onPullZooming(newScrollValue);
		}
	}

	/** Grows the header by -newScrollValue pixels. */
	protected abstract void pullHeaderToZoom(int newScrollValue);

	public abstract void setHeaderView(View headerView);

	public abstract void setZoomView(View zoomView);

	/** The scrolling view this header sits on. */
	protected abstract T createRootView(Context context, AttributeSet attrs);

	/** Brings the header back to its size. */
	protected abstract void smoothScrollToTop();

	/** Whether the content is at its top, where a pull down zooms. */
	protected abstract boolean isReadyForPullStart();

	/** Reads the attributes the subclass adds (its content view, for example). */
	public abstract void handleStyledAttributes(TypedArray a);
}
