package com.neusoft.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.library.R;

/**
 * ListView with a loading footer: when a scroll stops with the last row shown and more pages are
 * available, it shows the footer and calls its OnLoadMoreListener once, until loadMoreComplete().
 * The list is its own scroll listener; a caller that sets another one forwards onScroll and
 * onScrollStateChanged to it.
 */
public class PullToLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Asked for the next page.
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterText;
	private boolean mHasMore;
	private boolean mLoading;
	private boolean mLastItemVisible;

	public PullToLoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFooterView = LayoutInflater.from(context).inflate(R.layout.view_list_load_more_foot, this, false);
		mFooterContent = mFooterView.findViewById(R.id.rel_loadmore_footer);
		mFooterText = (TextView) mFooterView.findViewById(R.id.tv_foot_title);
		addFooterView(mFooterView, null, false);
		updateFooter();
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	/**
	 * Whether another page can be asked for; without one the footer is hidden.
	 */
	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
		updateFooter();
	}

	public boolean isHasMore() {
		return mHasMore;
	}

	public boolean isLoadingMore() {
		return mLoading;
	}

	/**
	 * Ends the running load; the next stop at the last row may ask for another page.
	 */
	public void loadMoreComplete() {
		mLoading = false;
		updateFooter();
	}

	private void updateFooter() {
		mFooterContent.setVisibility(mHasMore ? View.VISIBLE : View.GONE);
		mFooterText.setText(R.string.xlistview_header_hint_loading);
	}

	/**
	 * Number of adapter rows, headers and footers left out.
	 */
	private int getDataCount() {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		return adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private void loadMore() {
		if (mOnLoadMoreListener == null || !mHasMore || mLoading || getDataCount() <= 0) {
			return;
		}
		mLoading = true;
		updateFooter();
		mOnLoadMoreListener.onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
