/*
 * Turns a StickyListAdapter into a sectioned list. setAdapter wraps it in a SectionAdapter, whose
 * getView puts each row in a SectionWrapper that also holds the section header when that row
 * starts a section, so headers scroll with their rows. After the children draw, dispatchDraw asks
 * updatePinnedHeader to bind, measure and lay out a separate header view for the section of the
 * top visible row. It draws that view over the list, shifted up as the next section's first row
 * comes within its height. The pinned view and its id are shared state, reset by setAdapter and by
 * data changes of the wrapped adapter.
 */
package com.neusoft.library.ui.view.listview.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView of sections: with a StickyListAdapter, each section's header is shown above its first
 * row, and the header of the section at the top stays pinned there (pushed up by the next one).
 * Positions stay the adapter's own.
 */
public class StickyListView extends ListView {

	/**
	 * Null when the adapter given was not a StickyListAdapter, which turns off all header work in
	 * updatePinnedHeader.
	 */
	private StickyListAdapter mStickyAdapter;
	/**
	 * Never added as a child, so updatePinnedHeader measures and lays it out itself; it is passed
	 * back as the convert view when the section changes.
	 */
	private View mPinnedHeader;
	/**
	 * Id the pinned view was last bound for; -1 means none, and data changes set it back so the
	 * next draw can rebind for the new data.
	 */
	private long mPinnedHeaderId = -1;
	/**
	 * Shift of the pinned header from the top padding, 0 or negative, set in updatePinnedHeader
	 * and read by dispatchDraw.
	 */
	private int mPinnedOffset;

	public StickyListView(Context context) {
		super(context);
	}

	public StickyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Dropping the old view and id makes the next draw bind a fresh header from the new
		// adapter rather than reuse one from the old adapter.
		mPinnedHeader = null;
		mPinnedHeaderId = -1;
		if (adapter instanceof StickyListAdapter) {
			mStickyAdapter = (StickyListAdapter) adapter;
			// The list sees only the wrapper, so getAdapter returns the wrapper; positions still
			// match because it forwards count and items one to one.
			super.setAdapter(new SectionAdapter(mStickyAdapter));
		} else {
			mStickyAdapter = null;
			// Any other adapter gets no section headers and nothing pinned.
			super.setAdapter(adapter);
		}
	}

	/**
	 * The adapter given to setAdapter.
	 */
	public ListAdapter getStickyAdapter() {
		// Null when the adapter given was not a StickyListAdapter.
		return mStickyAdapter;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows draw first so the pinned header ends up on top of them.
		super.dispatchDraw(canvas);
		if (updatePinnedHeader()) {
			canvas.save();
			// The header was laid out at 0,0, so the canvas moves to the content's top left plus
			// the push-up offset; top padding 8 and offset -20 draw it from y = -12.
			canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
			// Keeps the header's drawing inside its own bounds.
			canvas.clipRect(0, 0, mPinnedHeader.getWidth(), mPinnedHeader.getHeight());
			mPinnedHeader.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Binds and lays out the header of the top section; false when none is to be shown.
	 */
	private boolean updatePinnedHeader() {
		if (mStickyAdapter == null || getChildCount() == 0) {
			return false;
		}
		int count = mStickyAdapter.getCount();
		// getFirstVisiblePosition counts views added with addHeaderView, so they are subtracted;
		// while one is still at the top, first is negative and nothing is pinned.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (count == 0 || first < 0 || first >= count) {
			return false;
		}
		View firstChild = getChildAt(0);
		// At position 0 the row's wrapper already shows its own header, so pinning starts only
		// once that row's top scrolls above the top padding.
		if (first == 0 && firstChild.getTop() >= getPaddingTop()) {
			// the first section's own header is fully shown
			return false;
		}
		long id = mStickyAdapter.getHeaderId(first);
		// Rebinds only when the section changes or no view exists, passing the old view for reuse;
		// scrolling within one section keeps the binding.
		if (mPinnedHeader == null || id != mPinnedHeaderId) {
			mPinnedHeader = mStickyAdapter.getHeaderView(first, mPinnedHeader, this);
			mPinnedHeaderId = id;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = mPinnedHeader.getLayoutParams();
		// Width is exactly the inner width; height is exact when the layout params give a positive
		// height, otherwise unspecified so the header takes the height it wants.
		int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), mPinnedHeader.getMeasuredHeight());

		// the next section's header pushes this one up
		mPinnedOffset = 0;
		int headerHeight = mPinnedHeader.getMeasuredHeight();
		for (int i = 1; i < getChildCount(); i++) {
			int pos = first + i;
			// Positions past the adapter's count are footer views, which have no section.
			if (pos >= count) {
				break;
			}
			View child = getChildAt(i);
			// Children run top to bottom, so once one starts a header-height below the top, no
			// later row can reach the header.
			if (child.getTop() - getPaddingTop() >= headerHeight) {
				break;
			}
			if (mStickyAdapter.getHeaderId(pos) != id) {
				// The next section's first row pushes the header up: top padding 0, header height
				// 40 and that row's top at 25 give an offset of -15, so the header's bottom meets
				// the row.
				mPinnedOffset = child.getTop() - getPaddingTop() - headerHeight;
				break;
			}
		}
		return true;
	}

	/**
	 * Shows each row in a wrapper that also holds its section header when it starts a section.
	 */
	private class SectionAdapter extends BaseAdapter {

		private final StickyListAdapter mDelegate;
		/**
		 * Observers the list has registered on this wrapper; the delegate is watched only while
		 * this is above zero.
		 */
		private int mObserverCount;
		/**
		 * Forwards the delegate's change events to the list and clears the pinned id so the next
		 * draw can rebind with the new data.
		 */
		private final DataSetObserver mDelegateObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				mPinnedHeaderId = -1;
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				mPinnedHeaderId = -1;
				notifyDataSetInvalidated();
			}
		};

		SectionAdapter(StickyListAdapter delegate) {
			mDelegate = delegate;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			// Only the first registration hooks the delegate, so it sees one observer however many
			// the list adds; the pinned id is cleared since data may have changed while unwatched.
			if (mObserverCount++ == 0) {
				mPinnedHeaderId = -1;
				mDelegate.registerDataSetObserver(mDelegateObserver);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			// The last removal unhooks the delegate, so registrations and removals must pair up
			// for the count to stay right.
			if (--mObserverCount == 0) {
				mDelegate.unregisterDataSetObserver(mDelegateObserver);
			}
		}

		@Override
		public int getCount() {
			return mDelegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mDelegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mDelegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mDelegate.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			// View types pass through unchanged, so a recycled wrapper holds a row view of the
			// type asked for.
			return mDelegate.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mDelegate.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mDelegate.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mDelegate.isEnabled(position);
		}

		private boolean startsSection(int position) {
			// Ids 5, 5, 7 give section starts at 0 and 2; this holds only if rows of one section
			// are next to each other.
			return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SectionWrapper wrapper = convertView instanceof SectionWrapper ? (SectionWrapper) convertView
					: new SectionWrapper(parent.getContext());
			// The delegate gets the wrapper's old row view to reuse and the wrapper as parent.
			View item = mDelegate.getView(position, wrapper.mItem, wrapper);
			wrapper.setItem(item);
			if (startsSection(position)) {
				View header = mDelegate.getHeaderView(position, wrapper.mHeader, wrapper);
				wrapper.setHeader(header);
			} else {
				// A continuing row hides the header rather than removing it, so the view can be
				// passed back for reuse when the wrapper next starts a section.
				wrapper.setHeader(null);
			}
			return wrapper;
		}
	}

	/**
	 * Row wrapper: an optional section header above the row's own view.
	 */
	private static class SectionWrapper extends LinearLayout {

		/**
		 * Kept while hidden so it can be handed back to getHeaderView.
		 */
		View mHeader;
		View mItem;

		SectionWrapper(Context context) {
			super(context);
			setOrientation(VERTICAL);
			// A ListView row needs AbsListView layout params; the width fills the list and the
			// height follows the header and row.
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		void setItem(View item) {
			// The same view returned again stays in place; a new one replaces the old at the end,
			// below any header.
			if (item != mItem) {
				if (mItem != null) {
					removeView(mItem);
				}
				// addView throws for a view that still has a parent, such as another wrapper, so
				// the view is detached first.
				detach(item);
				addView(item);
				mItem = item;
			}
		}

		void setHeader(View header) {
			if (header == null) {
				if (mHeader != null) {
					mHeader.setVisibility(GONE);
				}
				return;
			}
			if (header != mHeader) {
				if (mHeader != null) {
					removeView(mHeader);
				}
				detach(header);
				// Index 0 keeps the header above the row view.
				addView(header, 0);
				mHeader = header;
			}
			// Set every time, since a continuing row may have hidden this same header earlier.
			header.setVisibility(VISIBLE);
		}

		private static void detach(View view) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}
}
