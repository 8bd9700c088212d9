/*
 * Draws a vertical picker from adapter views that it never adds to the view tree: each frame asks
 * the adapter for views around mCurrentItem, lays them out by hand and paints them shifted by
 * mScrollingOffset. Drags reach doScroll directly through the GestureDetector, while flings, taps
 * and scroll calls run a Scroller whose positions mScrollStep hands to doScroll once per frame.
 * doScroll moves the current item whenever the offset passes a whole item height. justify then
 * animates the leftover offset to zero so the wheel settles on an item, and mScrolling keeps the
 * started report from repeating until a finished one.
 */
package com.neusoft.app.ui.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.neusoft.app.ui.wheel.adapter.WheelViewAdapter;
import com.neusoft.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems items of its adapter with the current one in the
 * middle band. Dragging or flinging turns it; it always comes to rest on an item. Each change of
 * the current item is reported to the OnWheelChangedListener, the start and end of a turn to the
 * OnWheelScrollListener (WheelView attributes: wheel_bg, wheel_val, center_lineColor).
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/**
	 * Duration in milliseconds of tap turns, animated setCurrentItem, scroll calls and the settle
	 * animation.
	 */
	private static final int JUSTIFY_DURATION = 300;
	/**
	 * Fill of the middle band when no wheel_val drawable is given.
	 */
	private static final int DEFAULT_BAND_COLOR = 0x1A000000;
	private static final int DEFAULT_LINE_COLOR = 0xFFCCCCCC;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	/**
	 * Cached item height in pixels; 0 means measure again on the next getItemHeight, and the data
	 * observer, setViewAdapter and onSizeChanged reset it to 0.
	 */
	private int mItemHeight;
	/**
	 * Pixels the items are drawn below their resting place; positive shows earlier items, and
	 * after each doScroll it stays within one item height of rest.
	 */
	private int mScrollingOffset;
	private boolean mScrolling;
	/**
	 * True from finger down to lift, so a fling or turn that ends mid-touch does not settle under
	 * the finger.
	 */
	private boolean mTouching;

	private OnWheelChangedListener mChangingListener;
	private OnWheelScrollListener mScrollingListener;

	private Drawable mBgDrawable;
	private Drawable mValDrawable;
	private int mLineColor = DEFAULT_LINE_COLOR;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final GestureDetector mGestureDetector;
	private final Scroller mScroller;
	/**
	 * Scroller y already applied; mScrollStep passes only the difference from it to doScroll.
	 */
	private int mLastScrollY;
	/**
	 * Fraction of a pixel of drag not yet applied, so slow drags are not lost to int truncation.
	 */
	private float mDragRemainder;

	/**
	 * Holds the item views while they are drawn; it is not shown itself.
	 */
	private final FrameLayout mItemsParent;
	/**
	 * Views drawn in the last frame, offered back to the adapter as convertView in the next;
	 * empty-slot views are kept apart so a real item never reuses a blank one.
	 */
	private final List<View> mItemViews = new ArrayList<View>();
	private final List<View> mEmptyViews = new ArrayList<View>();

	/**
	 * Clears the cached height and pulls the current item back to the last one when the data
	 * shrank; with no items left, setCurrentItem ignores the call and the index is kept.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mItemHeight = 0;
			if (mCurrentItem >= getItemsCount()) {
				setCurrentItem(getItemsCount() - 1);
			}
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		mBgDrawable = ta.getDrawable(R.styleable.WheelView_wheel_bg);
		mValDrawable = ta.getDrawable(R.styleable.WheelView_wheel_val);
		mLineColor = ta.getColor(R.styleable.WheelView_center_lineColor, DEFAULT_LINE_COLOR);
		ta.recycle();
		mItemsParent = new FrameLayout(context);
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what lets the detector report the later scrolls and
				// flings.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous y minus the current one, so subtracting it makes a
				// downward drag positive; two moves of 2.7 px give deltas 2 and 3 and leave 0.4
				// pending.
				mDragRemainder -= distanceY;
				int delta = (int) mDragRemainder;
				mDragRemainder -= delta;
				doScroll(delta);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastScrollY = 0;
				// Fling range is the whole list height each way, e.g. 20 items of 40 px allow plus
				// or minus 800 px; the max(1, ...) keeps it non-zero for an empty or unmeasured
				// wheel.
				int limit = Math.max(1, getItemsCount()) * Math.max(1, getItemHeight());
				// The fling starts at y 0 to match mLastScrollY, so mScrollStep feeds doScroll
				// only the motion.
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -limit, limit);
				startScrolling();
				startAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// a tap above or below the middle turns the wheel to that item
				int items = (int) Math.floor((e.getY() - getHeight() / 2f) / getItemHeight() + 0.5f);
				// items is the tap's distance from the centre rounded to whole items: height 200,
				// item 40, tap at y 170 gives floor(1.75 + 0.5) = 2, so the wheel turns two items
				// on; a tap inside the band gives 0.
				if (items != 0) {
					scroll(items, JUSTIFY_DURATION);
				}
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Unregisters from the old adapter so its changes no longer reach this wheel.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		if (mCurrentItem >= getItemsCount()) {
			setCurrentItem(getItemsCount() - 1);
		}
		// Recycled views come from the old adapter, so they are dropped.
		mItemViews.clear();
		mEmptyViews.clear();
		mItemHeight = 0;
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return mAdapter;
	}

	public void setOnChangingListener(OnWheelChangedListener listener) {
		mChangingListener = listener;
	}

	public void setOnScrollingListener(OnWheelScrollListener listener) {
		mScrollingListener = listener;
	}

	public int getVisibleItems() {
		return mVisibleItems;
	}

	public void setVisibleItems(int count) {
		// At least one, since getItemHeight divides the height by it.
		mVisibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes the item current, turning the wheel to it when animated; an index outside the items
	 * is ignored.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		// Out-of-range and unchanged indexes return before any listener is told.
		if (count == 0 || index < 0 || index >= count || index == mCurrentItem) {
			return;
		}
		if (animated) {
			// On this path the listener is told by doScroll as the turn passes items, not here.
			scroll(index - mCurrentItem, JUSTIFY_DURATION);
			return;
		}
		// doScroll relies on this reset: it saves the offset before calling here and then
		// subtracts the items passed.
		mScrollingOffset = 0;
		int old = mCurrentItem;
		mCurrentItem = index;
		if (mChangingListener != null) {
			mChangingListener.onChanged(this, old, index);
		}
		invalidate();
	}

	/**
	 * Turns the wheel by a number of items over the given time.
	 */
	public void scroll(int itemsToScroll, int time) {
		mScroller.forceFinished(true);
		// The Scroller starts from the current offset and ends at -itemsToScroll item heights:
		// offset 10 and two items of 40 give dy -90, the offset reaches -80 and doScroll moves two
		// items on, leaving 0.
		mLastScrollY = mScrollingOffset;
		startScrolling();
		mScroller.startScroll(0, mScrollingOffset, 0, -itemsToScroll * getItemHeight() - mScrollingOffset, time);
		startAnimation();
	}

	public void stopScrolling() {
		mScroller.forceFinished(true);
		// Leaves the offset where it stands; justify is not called.
		removeCallbacks(mScrollStep);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private void startScrolling() {
		// The flag turns repeated calls, one per drag event, into a single started report.
		if (!mScrolling) {
			mScrolling = true;
			if (mScrollingListener != null) {
				mScrollingListener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (mScrolling) {
			mScrolling = false;
			if (mScrollingListener != null) {
				mScrollingListener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/**
	 * Moves the items by delta pixels (down is positive), changing the current item each time a
	 * whole item height has passed.
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		mScrollingOffset += delta;
		// Java division truncates toward zero, so both directions count only whole items: item 40,
		// current 5, offset 0 and delta +90 give passed 2, current item 3 and offset 10.
		int passed = mScrollingOffset / itemHeight;
		int pos = mCurrentItem - passed;
		// Past either end the move is cut at the first or last item: current 1 with offset 90
		// gives passed 1, item 0 and offset 50, which the clamp below cuts to 20.
		if (pos < 0) {
			passed = mCurrentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = mCurrentItem - count + 1;
			pos = count - 1;
		}
		// Kept because setCurrentItem resets mScrollingOffset to 0.
		int offset = mScrollingOffset;
		if (pos != mCurrentItem) {
			setCurrentItem(pos, false);
		}
		mScrollingOffset = offset - passed * itemHeight;
		// at either end the wheel gives at most half an item
		int max = itemHeight / 2;
		if (mCurrentItem == 0 && mScrollingOffset > max) {
			mScrollingOffset = max;
		} else if (mCurrentItem == count - 1 && mScrollingOffset < -max) {
			mScrollingOffset = -max;
		}
		invalidate();
	}

	/**
	 * Brings the wheel to rest on the nearest item.
	 */
	private void justify() {
		int itemHeight = getItemHeight();
		int offset = mScrollingOffset;
		int delta = -offset;
		// More than half an item from rest goes on to the neighbouring item unless that end is
		// reached, else it goes back: item 40 and offset 25 give delta 15, reaching the previous
		// item at offset 0; offset 15 gives -15.
		if (offset > itemHeight / 2 && mCurrentItem > 0) {
			delta = itemHeight - offset;
		} else if (offset < -itemHeight / 2 && mCurrentItem < getItemsCount() - 1) {
			delta = -itemHeight - offset;
		}
		// Already at rest: the settle animation leads back here with offset 0, and this is where
		// the end of a turn is reported.
		if (delta == 0) {
			finishScrolling();
			return;
		}
		mLastScrollY = 0;
		mScroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
		startAnimation();
	}

	/**
	 * One animation step of a fling or a justification.
	 */
	private final Runnable mScrollStep = new Runnable() {
		@Override
		public void run() {
			// false means the Scroller had already finished, as after forceFinished, so the chain
			// stops.
			if (!mScroller.computeScrollOffset()) {
				return;
			}
			int y = mScroller.getCurrY();
			int delta = y - mLastScrollY;
			mLastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (mScroller.isFinished()) {
				// A finished Scroller hands over to justify unless a finger is down; onTouchEvent
				// settles on lift in that case.
				if (!mTouching) {
					justify();
				}
			} else {
				postOnAnimation(this);
			}
		}
	};

	private void startAnimation() {
		// Removing first keeps a single step chain pending, so no step is applied twice per frame.
		removeCallbacks(mScrollStep);
		postOnAnimation(mScrollStep);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled or empty wheel pass the gesture on.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouching = true;
			mDragRemainder = 0;
			// A touch stops any running fling or turn so the finger takes over at the current
			// offset.
			mScroller.forceFinished(true);
			removeCallbacks(mScrollStep);
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the drag away.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouching = false;
			break;
		default:
			break;
		}
		mGestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// Only when no Scroller runs, as after a plain drag; after a fling or a turning tap,
		// mScrollStep justifies once the animation ends.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
			justify();
		}
		return true;
	}

	/**
	 * Height of one item: an item view's own height, else the view's height shared by the
	 * visible items.
	 */
	private int getItemHeight() {
		if (mItemHeight > 0) {
			return mItemHeight;
		}
		if (getItemsCount() > 0) {
			View item = mAdapter.getItem(0, null, mItemsParent);
			if (item != null) {
				// Measured at most as wide as the view with free height, so the item's own height
				// wins.
				item.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getWidth()), MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				mItemHeight = item.getMeasuredHeight();
			}
		}
		if (mItemHeight <= 0) {
			// Fallback: the view height shared by the visible items, or 40 dp before layout, e.g.
			// 80 px at density 2.
			mItemHeight = getHeight() > 0 ? getHeight() / mVisibleItems
					: (int) (40 * getResources().getDisplayMetrics().density);
		}
		// Never below 1, as doScroll and drawItems divide by it.
		return Math.max(1, mItemHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (getItemsCount() > 0) {
			View item = mAdapter.getItem(0, null, mItemsParent);
			if (item != null) {
				item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = item.getMeasuredWidth();
				if (item.getMeasuredHeight() > 0) {
					mItemHeight = item.getMeasuredHeight();
				}
			}
		}
		if (mItemHeight <= 0) {
			mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		// Five visible items of 40 px and no padding ask for 200 px, which resolveSize fits to the
		// parent's spec.
		int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending step so no animation runs once the view is detached.
		removeCallbacks(mScrollStep);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Item height is measured against the width, so it is measured again.
		mItemHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (mBgDrawable != null) {
			mBgDrawable.setBounds(0, 0, width, height);
			mBgDrawable.draw(canvas);
		}
		int itemHeight = getItemHeight();
		// Top of the middle band: height 200 with items of 40 gives 80.
		int centerTop = (height - itemHeight) / 2;
		if (mAdapter != null && getItemsCount() > 0) {
			drawItems(canvas, width, itemHeight, centerTop);
		}
		// middle band
		if (mValDrawable != null) {
			mValDrawable.setBounds(0, centerTop, width, centerTop + itemHeight);
			mValDrawable.draw(canvas);
		} else {
			mPaint.setColor(DEFAULT_BAND_COLOR);
			canvas.drawRect(0, centerTop, width, centerTop + itemHeight, mPaint);
		}
		mPaint.setColor(mLineColor);
		// Border lines one dp thick but never under one pixel.
		float line = Math.max(1, getResources().getDisplayMetrics().density);
		canvas.drawRect(0, centerTop, width, centerTop + line, mPaint);
		canvas.drawRect(0, centerTop + itemHeight - line, width, centerTop + itemHeight, mPaint);
	}

	private void drawItems(Canvas canvas, int width, int itemHeight, int centerTop) {
		// Slots each side of the current item, enough to fill the half above the band plus two for
		// the offset; centerTop 80 and item 40 give 4, so nine slots are drawn.
		int before = centerTop / itemHeight + 2;
		int first = mCurrentItem - before;
		int last = mCurrentItem + before;
		int count = getItemsCount();
		// Last frame's views become the pool, and the lists are refilled with the views used now.
		List<View> items = new ArrayList<View>(mItemViews);
		List<View> empties = new ArrayList<View>(mEmptyViews);
		mItemViews.clear();
		mEmptyViews.clear();
		int itemWidth = width - getPaddingLeft() - getPaddingRight();
		for (int i = first; i <= last; i++) {
			View view;
			// Slots before the first item or after the last take the adapter's empty view, which
			// may be null for blank space.
			if (i >= 0 && i < count) {
				view = mAdapter.getItem(i, items.isEmpty() ? null : items.remove(0), mItemsParent);
				if (view != null) {
					mItemViews.add(view);
				}
			} else {
				view = mAdapter.getEmptyItem(empties.isEmpty() ? null : empties.remove(0), mItemsParent);
				if (view != null) {
					mEmptyViews.add(view);
				}
			}
			if (view == null) {
				continue;
			}
			// The views have no parent, so each is measured and laid out by hand at the inner
			// width and item height before drawing.
			view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, itemWidth, itemHeight);
			// Each slot sits one item height from its neighbour, all shifted by the scrolling
			// offset.
			int top = centerTop + (i - mCurrentItem) * itemHeight + mScrollingOffset;
			canvas.save();
			canvas.translate(getPaddingLeft(), top);
			view.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * The parent given to the adapter when it makes item views.
	 */
	protected ViewGroup getItemsParent() {
		return mItemsParent;
	}
}
