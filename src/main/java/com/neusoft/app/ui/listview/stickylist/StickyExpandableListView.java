package com.neusoft.app.ui.listview.stickylist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose top group keeps its header pinned at the top while its children
 * scroll under it; the next group's row pushes it away. The header view comes from the
 * OnHeaderUpdateListener, which binds it to the group on top. A tap on the pinned header opens or
 * closes that group.
 */
public class StickyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/**
	 * Makes and binds the pinned header.
	 */
	public interface OnHeaderUpdateListener {
		/**
		 * The view used as pinned header, made once.
		 */
		View getPinnedHeader();

		/**
		 * Shows the group now on top in the header.
		 */
		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private OnScrollListener mScrollListener;
	private View mHeaderView;
	private int mHeaderGroup = -1;
	private int mHeaderOffset;
	private boolean mHeaderTouched;

	public StickyExpandableListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public StickyExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public StickyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		mHeaderGroup = -1;
		requestLayout();
		refreshHeader();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			refreshHeader();
		}
	}

	/**
	 * Finds the group on top, binds the header to it and works out how far the next group pushes
	 * it up.
	 */
	private void refreshHeader() {
		if (mHeaderView == null || mHeaderUpdateListener == null || getChildCount() == 0) {
			mHeaderGroup = -1;
			return;
		}
		int firstPos = getFirstVisiblePosition();
		int group = getPackedPositionGroup(getExpandableListPosition(firstPos));
		if (getPackedPositionType(getExpandableListPosition(firstPos)) == PACKED_POSITION_TYPE_NULL) {
			group = -1;
		}
		if (group < 0) {
			mHeaderGroup = -1;
			invalidate();
			return;
		}
		// bound on every pass, so the header also follows the group's open/closed state
		mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
		mHeaderGroup = group;
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(mHeaderView.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mHeaderView.getMeasuredHeight(), MeasureSpec.EXACTLY));
		mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
		mHeaderOffset = 0;
		int headerHeight = mHeaderView.getMeasuredHeight();
		int nextGroupPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
		int childIndex = nextGroupPos - firstPos;
		if (group + 1 < getExpandableListAdapterGroupCount() && childIndex > 0 && childIndex < getChildCount()) {
			View next = getChildAt(childIndex);
			if (next.getTop() - getPaddingTop() < headerHeight) {
				mHeaderOffset = next.getTop() - getPaddingTop() - headerHeight;
			}
		}
		invalidate();
	}

	private int getExpandableListAdapterGroupCount() {
		return getExpandableListAdapter() == null ? 0 : getExpandableListAdapter().getGroupCount();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && mHeaderGroup >= 0) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderOffset);
			canvas.clipRect(0, 0, mHeaderView.getWidth(), mHeaderView.getHeight());
			mHeaderView.draw(canvas);
			canvas.restore();
		}
	}

	private boolean isInHeader(MotionEvent ev) {
		if (mHeaderView == null || mHeaderGroup < 0) {
			return false;
		}
		float y = ev.getY() - getPaddingTop() - mHeaderOffset;
		return y >= 0 && y < mHeaderView.getHeight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mHeaderTouched = isInHeader(ev);
			if (mHeaderTouched) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mHeaderTouched) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mHeaderTouched) {
				mHeaderTouched = false;
				if (isInHeader(ev)) {
					toggleGroup(mHeaderGroup);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mHeaderTouched) {
				mHeaderTouched = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void toggleGroup(int group) {
		if (isGroupExpanded(group)) {
			collapseGroup(group);
			setSelectedGroup(group);
		} else {
			expandGroup(group);
		}
		refreshHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		refreshHeader();
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
