/*
 * Adds a pull-down header and a load-more footer to a ListView, both built in code. onTouchEvent
 * follows vertical finger movement at the top of the list to grow or shrink the header, whose
 * content height is its visible height, and on release starts a refresh or collapses it. The view
 * listens to its own scroll events, noting when the last row is on screen and starting load more
 * when scrolling stops there, and passes each event on to the listener given to
 * setOnScrollListener. stopRefresh and stopLoadMore end the two loading states.
 */
package com.neusoft.app.ui.listview.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.library.R;

/**
 * Chat message list: pulling down at the top shows a header and, released far enough, asks the
 * IXListViewListener for earlier messages (onRefresh) until stopRefresh(). With load more
 * enabled, a stop at the last row asks for later ones (onLoadMore) until stopLoadMore().
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Asked for more rows.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger movement per header pixel: a 90 px pull grows the header by 50 px.
	 */
	private static final float PULL_RATE = 1.8f;

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = true;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	/**
	 * Set in onScroll and read when scrolling stops.
	 */
	private boolean mLastItemVisible;

	private final LinearLayout mHeaderView;
	private final View mHeaderContent;
	private final TextView mHeaderText;
	private final ProgressBar mHeaderProgress;
	/**
	 * Full header height of 48 dp: the pull needed to start a refresh and the height held while
	 * refreshing.
	 */
	private final int mHeaderHeight;
	private final LinearLayout mFooterView;
	private final TextView mFooterText;
	/**
	 * Screen Y of the last touch event; -1 between gestures.
	 */
	private float mLastY = -1;

	public ChatListView(Context context) {
		this(context, null);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (48 * density);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderText = new TextView(context);
		mHeaderText.setTextColor(0xFF666666);
		mHeaderText.setPadding((int) (8 * density), 0, 0, 0);
		content.addView(mHeaderProgress);
		content.addView(mHeaderText);
		mHeaderContent = content;
		// The content starts at height 0, so the header row takes no space until pulled.
		mHeaderView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as a header row that cannot be selected.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterText = new TextView(context);
		mFooterText.setTextColor(0xFF666666);
		mFooterText.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		mFooterView.addView(mFooterText);
		addFooterView(mFooterView, null, false);
		updateFooter();

		// Registers with super directly because setOnScrollListener is overridden to store the
		// caller's listener, which both scroll callbacks forward to.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!enable) {
			// Collapses a header that is showing.
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		updateFooter();
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * Ends the loading of earlier messages and hides the header.
	 */
	public void stopRefresh() {
		// Acts only during a refresh, so a call at other times leaves the header alone.
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderProgress.setVisibility(View.GONE);
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * Ends the loading of later messages.
	 */
	public void stopLoadMore() {
		mLoadingMore = false;
		updateFooter();
	}

	private void updateFooter() {
		// With load more off the footer row stays, but its text is gone.
		mFooterText.setVisibility(mPullLoadEnable ? View.VISIBLE : View.GONE);
		mFooterText.setText(mLoadingMore ? R.string.xlistview_header_hint_loading : R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderVisibleHeight() {
		// Reads the requested height from the layout params, so it is current even before the next
		// layout pass.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Negative heights, from pushing up while the header is open, stop at 0.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
		// While refreshing, the loading text is kept.
		if (!mRefreshing) {
			mHeaderText.setText(lp.height >= mHeaderHeight ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void startRefresh() {
		mRefreshing = true;
		setHeaderVisibleHeight(mHeaderHeight);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderText.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		mLoadingMore = true;
		updateFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE: {
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling counts only at the top and not during a refresh; a move up counts only while
			// the header is open.
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// An 18 px move down with a 30 px header gives 30 + 10 = 40 px; a move up shrinks
				// it the same way.
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / PULL_RATE));
				// Keeps the list at its first row so the growing header stays in view.
				setSelection(0);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// On release, an open header at full height or more starts a refresh and a shorter one
			// collapses.
			if (!mRefreshing && getHeaderVisibleHeight() > 0) {
				if (mPullRefreshEnable && getHeaderVisibleHeight() >= mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		default:
			break;
		}
		// Every event still goes to ListView, so ordinary scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load more starts once per stop at the end; mLoadingMore blocks repeats until
		// stopLoadMore.
		if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mPullLoadEnable && !mLoadingMore) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The counts include the header and footer rows, so this holds once the footer row is on
		// screen.
		mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
