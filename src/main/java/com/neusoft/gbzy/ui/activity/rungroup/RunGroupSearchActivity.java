/*
 * Searches run groups and activities by keyword with load-more paging, and returns the chosen one
 * to the caller. The search button and the keyboard's search action both go through
 * onSearchAction, which stores the trimmed keyword in mKey and asks for the first page; load more
 * asks for the next page with the same mKey. Answers arrive through HttpRequestListener, parsed
 * into RunGroupSearchResp, and are written straight into the adapter's list. The adapter picks a
 * row kind for each item and passes mKey to each holder with the item.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupSearchResp;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupSearchHolder;
import com.neusoft.gbzy.ui.holder.rungroup.impl.RunGroupItemFactory;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.UItools;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches run groups and their activities by a keyword, 20 a page. Choosing one closes the
 * screen with its type ("intent_result_type": 1 a run group, else an activity) and its id
 * ("intent_result_id"); the run-group tab opens it.
 */
public class RunGroupSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 20;

	private EditText edtSearch;
	private PullToLoadMoreListView plvSearch;
	private SearchAdapter mAdapter;
	/**
	 * The keyword of the last search sent; load more reuses it even if the text box has changed
	 * since.
	 */
	private String mKey = "";

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_run_group_search);
	}

	@Override
	protected void initView() {
		initTitle("搜索跑团");
		edtSearch = (EditText) findViewById(R.id.edt_search);
		plvSearch = (PullToLoadMoreListView) findViewById(R.id.plv_search_result);
		// The activity itself is the listener; onClick hands every click to BaseActivity first.
		findViewById(R.id.btn_search).setOnClickListener(this);
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearchAction();
					return true;
				}
				// Other editor actions return false so their default handling still runs.
				return false;
			}
		});
		mAdapter = new SearchAdapter();
		plvSearch.setAdapter(mAdapter);
		// Load more stays off until a search returns a full page.
		plvSearch.setHasMore(false);
		plvSearch.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
		plvSearch.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_search) {
			onSearchAction();
		}
	}

	/**
	 * A blank keyword only asks for one and sends nothing.
	 */
	private void onSearchAction() {
		String key = edtSearch.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			showToast("请输入搜索内容");
			return;
		}
		UItools.hideSoftInput(this);
		mKey = key;
		requestData(true);
	}

	private void requestData(final boolean isRefresh) {
		// The next page starts at the number of rows already held, e.g. after 20 rows load more
		// asks from 20; a new search always starts at 0.
		final int start = isRefresh ? 0 : mAdapter.getCount();
		HttpRunGroupApi.searchRunGroup(mKey, start, PAGE_SIZE,
				new HttpRequestListener<RunGroupSearchResp>(RunGroupSearchResp.class) {
					@Override
					public void onStart() {
						super.onStart();
						if (isRefresh) {
							// Only a new search shows the blocking dialog, and the listener's
							// onFinish closes it; load more uses the list's own footer instead.
							showLoading(mContext);
						}
					}

					@Override
					public void onResponse(RunGroupSearchResp response) {
						// Only load more has a list indicator to stop; a new search's dialog is
						// closed by the listener's onFinish.
						if (!isRefresh) {
							plvSearch.loadMoreComplete();
						}
						// A null answer covers both a failed request and a body Gson could not
						// parse; either way the rows stay and load more keeps its last setting.
						if (response == null || response.status != 0 || response.list == null) {
							showToast("服务器异常");
							return;
						}
						if (isRefresh) {
							// Old rows are dropped only after a good answer, so a failed search
							// leaves the previous results on screen.
							mAdapter.mData.clear();
						}
						mAdapter.mData.addAll(response.list);
						mAdapter.notifyDataSetChanged();
						// A full page keeps load more on, e.g. 20 rows keep it and 12 stop it.
						plvSearch.setHasMore(response.list.size() >= PAGE_SIZE);
						if (mAdapter.getCount() == 0) {
							showToast("没有找到相关的跑团或活动");
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RunGroupSearchResp.SearchResultEntity entity = (RunGroupSearchResp.SearchResultEntity) parent
				.getItemAtPosition(position);
		if (entity == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("intent_result_type", entity.type);
		// Run groups are sent by clubId and activities by id, so the caller gets the key that fits
		// the type.
		intent.putExtra("intent_result_id", entity.type == 1 ? entity.clubId : entity.id);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Run groups (type 1) in one row kind, activities in another.
	 */
	private class SearchAdapter extends BaseAdapter {

		/**
		 * The response callback writes this list directly and then calls notifyDataSetChanged
		 * itself.
		 */
		private final List<RunGroupSearchResp.SearchResultEntity> mData = new ArrayList<RunGroupSearchResp.SearchResultEntity>();

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public RunGroupSearchResp.SearchResultEntity getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 1 maps to row kind 0 and every other type to 1, matching the two kinds
			// getViewTypeCount declares; the list reuses a convertView only within the same kind.
			return mData.get(position).type == 1 ? 0 : 1;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IRunGroupSearchHolder<RunGroupSearchResp.SearchResultEntity> holder;
			if (convertView == null) {
				// A holder is made once for each new row view and kept in its tag; a reused view
				// only gets new data.
				holder = RunGroupItemFactory.createSearchViewHolder(mContext, getItemViewType(position));
				convertView = holder.getConvertView();
				convertView.setTag(holder);
			} else {
				holder = (IRunGroupSearchHolder<RunGroupSearchResp.SearchResultEntity>) convertView.getTag();
			}
			// The holder receives the stored keyword, not the current text of the search box.
			holder.setData(mData.get(position), position, mKey);
			return convertView;
		}
	}
}
