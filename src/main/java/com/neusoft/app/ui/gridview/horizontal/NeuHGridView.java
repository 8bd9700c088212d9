/*
 * Lays out an adapter's items in a sideways-scrolling grid and handles drags, flings and taps on
 * it. populate binds one child per item, reusing the child at the same index as convertView, and a
 * data set observer reruns it when the adapter changes. onMeasure measures every child, works out
 * each column's left edge and the content width, and onLayout places child i at column i / numRows
 * and row i % numRows from those. Touches scroll the view with scrollTo, kept between 0 and the
 * content width less the view width, and a tap that did not drag becomes an item click.
 */
package com.neusoft.app.ui.gridview.horizontal;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.neusoft.library.R;

/**
 * Grid that scrolls sideways: items fill numRows rows column by column (NeuHGridView attributes
 * numRows, rowHeight, columnWidth, horizontalSpacing, verticalSpacing). Without a columnWidth each
 * column is as wide as its widest item. A tap on an item calls the OnItemClickListener.
 */
public class NeuHGridView extends NeuHAdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Any change or invalidation of the adapter's data rebinds all the children.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	/**
	 * Kept at 1 or more by the constructor and setNumRows, since onMeasure and onLayout divide by
	 * it.
	 */
	private int mNumRows = 1;
	/**
	 * 0 means not set: the row height then comes from an exact view height or from the tallest
	 * child.
	 */
	private int mRowHeight;
	/**
	 * 0 means not set: each column is then as wide as its widest child.
	 */
	private int mColumnWidth;
	private int mHorizontalSpacing;
	private int mVerticalSpacing;
	/**
	 * Left edge of each column in content pixels, filled by onMeasure and read by onLayout.
	 */
	private int[] mColumnLefts = new int[0];
	/**
	 * Total content width with padding; the scroll range and the scrollbar use it.
	 */
	private int mContentWidth;

	private final OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMinFling;
	private final int mMaxFling;
	private float mDownX, mDownY, mLastX;
	/**
	 * True once a sideways move passed the touch slop, or when a down stopped a fling still
	 * running; cleared by endTouch.
	 */
	private boolean mBeingDragged;

	public NeuHGridView(Context context) {
		this(context, null);
	}

	public NeuHGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NeuHGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NeuHGridView);
		mNumRows = Math.max(1, ta.getInt(R.styleable.NeuHGridView_numRows, 1));
		mRowHeight = ta.getDimensionPixelSize(R.styleable.NeuHGridView_rowHeight, 0);
		mColumnWidth = ta.getDimensionPixelSize(R.styleable.NeuHGridView_columnWidth, 0);
		mHorizontalSpacing = ta.getDimensionPixelSize(R.styleable.NeuHGridView_horizontalSpacing, 0);
		mVerticalSpacing = ta.getDimensionPixelSize(R.styleable.NeuHGridView_verticalSpacing, 0);
		ta.recycle();
		mScroller = new OverScroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFling = vc.getScaledMinimumFlingVelocity();
		mMaxFling = vc.getScaledMaximumFlingVelocity();
		setHorizontalScrollBarEnabled(true);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregisters from the old adapter so its later changes no longer repopulate this
			// view.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// The old children go first, since populate passes the child at each index as convertView
		// and the new adapter must not be handed the old adapter's views.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		populate();
	}

	public void setNumRows(int numRows) {
		mNumRows = Math.max(1, numRows);
		requestLayout();
	}

	public int getNumRows() {
		return mNumRows;
	}

	public void setColumnWidth(int columnWidth) {
		mColumnWidth = columnWidth;
		requestLayout();
	}

	public void setRowHeight(int rowHeight) {
		mRowHeight = rowHeight;
		requestLayout();
	}

	public void setHorizontalSpacing(int spacing) {
		mHorizontalSpacing = spacing;
		requestLayout();
	}

	public void setVerticalSpacing(int spacing) {
		mVerticalSpacing = spacing;
		requestLayout();
	}

	/**
	 * Binds one child per adapter item, handing the old child at that place back as convertView.
	 */
	private void populate() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The child already at index i, if any, goes back to the adapter for reuse.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = mAdapter.getView(i, old, this);
			// Only a different view replaces the child at index i; a reused one stays where it is.
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams lp = child.getLayoutParams();
				// Views without layout params get WRAP_CONTENT on both sides.
				if (lp == null) {
					lp = generateDefaultLayoutParams();
				}
				// The in-layout add and remove calls do not request layout each time; one
				// requestLayout follows the loop.
				addViewInLayout(child, i, lp, true);
			}
		}
		// When the adapter shrank, the children past the last item are removed: with 5 children
		// and 3 items, children 3 and 4 go.
		if (getChildCount() > count) {
			removeViewsInLayout(count, getChildCount() - count);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int rowHeight = mRowHeight;
		// With no rowHeight and an exact height, rows share what is left after padding and
		// spacing: 200 px, 10 px padding top and bottom, 4 px spacing and 3 rows give (200 - 20 -
		// 8) / 3 = 57 px.
		if (rowHeight <= 0 && heightMode == MeasureSpec.EXACTLY) {
			rowHeight = (heightSize - getPaddingTop() - getPaddingBottom() - mVerticalSpacing * (mNumRows - 1))
					/ mNumRows;
		}
		// Children get the row height exactly when it is known, and are otherwise measured at
		// their own height.
		int childHeightSpec = rowHeight > 0 ? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int count = getChildCount();
		// Rounds up: 5 items in 2 rows need 3 columns, the last holding one item.
		int columns = (count + mNumRows - 1) / mNumRows;
		int[] columnWidths = new int[columns];
		int tallest = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidthSpec;
			if (mColumnWidth > 0) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY);
			} else {
				LayoutParams lp = child.getLayoutParams();
				// Without a columnWidth, a fixed layout width is used exactly, a MATCH_PARENT or
				// missing width becomes a square cell of the row height when that is known, and
				// anything else is measured at its own width.
				childWidthSpec = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
						: rowHeight > 0 && (lp == null || lp.width == LayoutParams.MATCH_PARENT)
								? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
								: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			child.measure(childWidthSpec, childHeightSpec);
			// Items fill a column top to bottom before the next column starts.
			int column = i / mNumRows;
			columnWidths[column] = Math.max(columnWidths[column], child.getMeasuredWidth());
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		if (rowHeight <= 0) {
			// Neither the attribute nor an exact height set it, so the tallest child decides.
			rowHeight = tallest;
		}
		mColumnLefts = new int[columns];
		int x = getPaddingLeft();
		// Spacing goes only between columns: padding 10, widths 100, 80 and 120 and spacing 8 give
		// lefts 10, 118 and 206 and x = 326.
		for (int c = 0; c < columns; c++) {
			mColumnLefts[c] = x;
			x += columnWidths[c] + (c < columns - 1 ? mHorizontalSpacing : 0);
		}
		mContentWidth = x + getPaddingRight();
		int contentHeight = getPaddingTop() + getPaddingBottom() + rowHeight * mNumRows
				+ mVerticalSpacing * (mNumRows - 1);
		// Saved for onLayout, since the row height used here may be derived rather than
		// mRowHeight.
		mMeasuredRowHeight = rowHeight;
		setMeasuredDimension(resolveSize(mContentWidth, widthMeasureSpec),
				resolveSize(contentHeight, heightMeasureSpec));
	}

	private int mMeasuredRowHeight;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int column = i / mNumRows;
			int row = i % mNumRows;
			int left = mColumnLefts[column];
			// Rows step by the last measured row height plus the vertical spacing.
			int top = getPaddingTop() + row * (mMeasuredRowHeight + mVerticalSpacing);
			// Children are placed in content coordinates; scrolling shifts them on screen through
			// getScrollX without moving them.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		// The content may have shrunk since the last scroll, so the offset is pulled back into
		// range.
		scrollTo(clampScroll(getScrollX()), 0);
	}

	private int getMaxScroll() {
		// 0 when the content fits: 336 px of content in a 300 px view allows scrolling up to 36
		// px.
		return Math.max(0, mContentWidth - getWidth());
	}

	private int clampScroll(int x) {
		return Math.max(0, Math.min(x, getMaxScroll()));
	}

	/**
	 * Position of the item at a point of this view (its scroll included), or INVALID_POSITION.
	 */
	public int pointToPosition(int x, int y) {
		// The point is moved into content coordinates, where the children are laid out.
		int cx = x + getScrollX();
		int cy = y + getScrollY();
		// Searched from the last child, so a later child wins where bounds overlap; the child
		// index is the adapter position because populate binds child i to item i.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && cx >= child.getLeft() && cx < child.getRight()
					&& cy >= child.getTop() && cy < child.getBottom()) {
				return i;
			}
		}
		return INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastX = mDownX;
			// A down on a running fling stops it and takes the gesture at once, so the touch moves
			// the content instead of tapping an item.
			mBeingDragged = !mScroller.isFinished();
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Claims the gesture only when the sideways move passes the slop and is larger than
			// the vertical one, leaving mostly vertical moves to a parent.
			if (!mBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop
					&& Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				mBeingDragged = true;
				mLastX = ev.getX();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		default:
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Obtained lazily and released in endTouch, so each gesture starts with fresh velocity
		// data.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastX = mDownX;
			mScroller.forceFinished(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Here any sideways move past the slop starts a drag.
			if (!mBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mBeingDragged = true;
				mLastX = ev.getX();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (mBeingDragged) {
				// A finger moving left by 20 px gives dx = 20 and scrolls 20 px further into the
				// content.
				int dx = (int) (mLastX - ev.getX());
				mLastX = ev.getX();
				scrollTo(clampScroll(getScrollX() + dx), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mBeingDragged) {
				// Velocity in pixels per second, capped at the system maximum.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
				int velocity = (int) mVelocityTracker.getXVelocity();
				if (Math.abs(velocity) > mMinFling) {
					// Negated because the content moves opposite to the finger; the fling is
					// bounded to 0 and the maximum scroll.
					mScroller.fling(getScrollX(), 0, -velocity, 0, 0, getMaxScroll(), 0, 0);
					// Removing any pending step first keeps a single chain of steps running.
					removeCallbacks(mFlingStep);
					postOnAnimation(mFlingStep);
				}
			} else {
				// A touch that never dragged is a tap; the item under it is clicked with its child
				// view and adapter id.
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (position != INVALID_POSITION) {
					performItemClick(getChildAt(position), position, getItemIdAtPosition(position));
				}
			}
			endTouch();
			return true;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			return true;
		default:
			return true;
		}
	}

	private void endTouch() {
		mBeingDragged = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * One animation step of a fling.
	 */
	private final Runnable mFlingStep = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset turns false once the fling has ended, which ends the chain of
			// posted steps.
			if (mScroller.computeScrollOffset()) {
				scrollTo(clampScroll(mScroller.getCurrX()), 0);
				if (!mScroller.isFinished()) {
					postOnAnimation(this);
				}
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// No fling step runs after the view leaves the window.
		removeCallbacks(mFlingStep);
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// With the content width as range and the view width as extent, the thumb's share of the
		// track is view width over content width.
		return mContentWidth;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return getScrollX();
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return getWidth();
	}
}
