package com.neusoft.app.ui.gridview.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * GridView whose items can be moved while editing: a long press picks an item up, and dragging it
 * over another item reports the swap (from, to) to the OnChanageListener; the dragged item follows
 * the finger until it is dropped.
 */
public class NeuDragGridView extends GridView {

	/**
	 * Told when the dragged item passes over another position; the adapter swaps the two.
	 */
	public interface OnChanageListener {
		void onChange(int from, int to);
	}

	private OnChanageListener mOnChanageListener;
	private boolean mCanEdit;
	private boolean mDragging;
	private boolean mCancelGrid;
	private int mDragPosition = INVALID_POSITION;
	private float mDownX, mDownY;
	private View mDragView;
	private final Runnable mStartDrag = new Runnable() {
		@Override
		public void run() {
			startDrag();
		}
	};

	public NeuDragGridView(Context context) {
		super(context);
	}

	public NeuDragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeuDragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnChangeListener(OnChanageListener listener) {
		mOnChanageListener = listener;
	}

	/**
	 * Whether items can be dragged now.
	 */
	public void setCanEdit(boolean canEdit) {
		mCanEdit = canEdit;
		if (!canEdit) {
			stopDrag();
		}
	}

	public boolean isCanEdit() {
		return mCanEdit;
	}

	private void startDrag() {
		if (!mCanEdit || mDragPosition == INVALID_POSITION) {
			return;
		}
		mDragView = getChildAt(mDragPosition - getFirstVisiblePosition());
		if (mDragView == null) {
			return;
		}
		mDragging = true;
		mCancelGrid = true;
		mDragView.setAlpha(0.7f);
		mDragView.setScaleX(1.1f);
		mDragView.setScaleY(1.1f);
		getParent().requestDisallowInterceptTouchEvent(true);
	}

	private void stopDrag() {
		removeCallbacks(mStartDrag);
		if (mDragView != null) {
			mDragView.setAlpha(1f);
			mDragView.setScaleX(1f);
			mDragView.setScaleY(1f);
			mDragView.setTranslationX(0);
			mDragView.setTranslationY(0);
			mDragView = null;
		}
		if (mDragging) {
			mDragging = false;
			requestLayout();
		}
		mDragPosition = INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mCanEdit && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragPosition = pointToPosition((int) mDownX, (int) mDownY);
			if (mDragPosition != INVALID_POSITION) {
				postDelayed(mStartDrag, android.view.ViewConfiguration.getLongPressTimeout());
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP
				|| ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(mStartDrag);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragPosition != INVALID_POSITION
					&& Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > android.view.ViewConfiguration
							.get(getContext()).getScaledTouchSlop()) {
				// moved before the long press: an ordinary scroll
				removeCallbacks(mStartDrag);
			}
			return super.onTouchEvent(ev);
		}
		if (mCancelGrid) {
			// the grid's own press ends where the drag starts
			mCancelGrid = false;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			onDragMove((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		return true;
	}

	private void onDragMove(int x, int y) {
		if (mDragView != null) {
			mDragView.setTranslationX(x - mDownX);
			mDragView.setTranslationY(y - mDownY);
		}
		int to = pointToPositionExcept(x, y);
		if (to != INVALID_POSITION && to != mDragPosition) {
			if (mOnChanageListener != null) {
				mOnChanageListener.onChange(mDragPosition, to);
			}
			// the dragged item now sits at the new place: follow it from there
			mDragPosition = to;
			if (mDragView != null) {
				mDragView.setAlpha(1f);
				mDragView.setScaleX(1f);
				mDragView.setScaleY(1f);
				mDragView.setTranslationX(0);
				mDragView.setTranslationY(0);
			}
			View target = getChildAt(to - getFirstVisiblePosition());
			if (target != null) {
				mDownX = x;
				mDownY = y;
				mDragView = target;
				mDragView.setAlpha(0.7f);
				mDragView.setScaleX(1.1f);
				mDragView.setScaleY(1.1f);
			}
		}
	}

	/**
	 * Position of the item under the point, not counting the dragged one.
	 */
	private int pointToPositionExcept(int x, int y) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child == mDragView || child.getVisibility() != VISIBLE) {
				continue;
			}
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return getFirstVisiblePosition() + indexOfChild(child);
			}
		}
		return INVALID_POSITION;
	}
}
