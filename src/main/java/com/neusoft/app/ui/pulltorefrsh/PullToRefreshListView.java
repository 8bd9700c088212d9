package com.neusoft.app.ui.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.library.R;

/**
 * Pull-to-refresh around a ListView, with an empty header row and a load-more footer: while load more is enabled, a
 * scroll that stops on the last row calls the OnLoadMoreListener. The caller marks the load with
 * onLoadMore() and ends it with onLoadMoreComplete() or onLoadMoreFailed() (the footer can then be
 * tapped to try again).
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	private OnLoadMoreListener mOnLoadMoreListener;
	private View mLoadMoreFooter;
	private View mLoadMoreProgress;
	private TextView mLoadMoreText;
	private boolean mLoadMoreEnable;
	private boolean mLoadingMore;
	private boolean mLastItemVisible;
	private boolean mFooterAdded;

	public PullToRefreshListView(Context context) {
		super(context);
		initFooter(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		// shown or hidden through this view, not the list
		list.setVisibility(VISIBLE);
		// the pull header's row: click positions count one row above the data, as the screens expect
		list.addHeaderView(new View(context), null, false);
		return list;
	}

	private void initFooter(Context context) {
		mLoadMoreFooter = LayoutInflater.from(context).inflate(R.layout.view_listfooter_load_more,
				getRefreshableView(), false);
		mLoadMoreProgress = mLoadMoreFooter.findViewById(R.id.pb_load);
		mLoadMoreText = (TextView) mLoadMoreFooter.findViewById(R.id.txt_load_tip);
		mLoadMoreFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// after a failure the footer asks again
				requestLoadMore();
			}
		});
		mLoadMoreFooter.setClickable(false);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	/**
	 * Shows or hides the load-more footer; while hidden no page is asked for.
	 */
	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
		ListView list = getRefreshableView();
		if (enable && !mFooterAdded) {
			list.addFooterView(mLoadMoreFooter, null, false);
			mFooterAdded = true;
		} else if (!enable && mFooterAdded) {
			list.removeFooterView(mLoadMoreFooter);
			mFooterAdded = false;
		}
		if (!enable) {
			mLoadingMore = false;
		}
		showFooterNormal();
	}

	public boolean isLoadMoreEnable() {
		return mLoadMoreEnable;
	}

	public boolean isLoadingMore() {
		return mLoadingMore;
	}

	/**
	 * Marks a page as being loaded: the footer shows the progress.
	 */
	public void onLoadMore() {
		mLoadingMore = true;
		mLoadMoreFooter.setClickable(false);
		mLoadMoreProgress.setVisibility(VISIBLE);
		mLoadMoreText.setText(R.string.xlistview_header_hint_loading);
	}

	/**
	 * The page has arrived.
	 */
	public void onLoadMoreComplete() {
		mLoadingMore = false;
		showFooterNormal();
	}

	/**
	 * The page could not be loaded; a tap on the footer asks again.
	 */
	public void onLoadMoreFailed() {
		mLoadingMore = false;
		showFooterNormal();
		mLoadMoreFooter.setClickable(true);
	}

	private void showFooterNormal() {
		mLoadMoreFooter.setClickable(false);
		mLoadMoreProgress.setVisibility(GONE);
		mLoadMoreText.setText(R.string.xlistview_footer_hint_normal);
	}

	private void requestLoadMore() {
		if (mLoadMoreEnable && !mLoadingMore && mOnLoadMoreListener != null) {
			mOnLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible) {
			requestLoadMore();
		}
		super.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
