/*
 * Pages come from getRankOfRouteLibRun, PAGESIZE users at a time. initData reads the route id and
 * asks for the first page, and each load-more from the list asks for the next. Rows are only ever
 * appended, so the adapter's count is also the offset of the next page.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import android.os.Bundle;

import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteSelectedList;
import com.neusoft.gbzydemo.entity.json.route.RouteSelectedUser;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.route.RouteSelectedHolder;

/**
 * The users who ran a route, ranked by their number of runs on it, a page at a time.
 */
public class RouteSelectedListActivity extends BaseActivity {

	/**
	 * Used both as the requested page size and as the size a page must reach for more to be
	 * offered.
	 */
	private static final int PAGESIZE = 10;

	private PullToLoadMoreListView plvSelected;
	private CommonAdapter<RouteSelectedUser> mAdapter;
	private long mRouteLibId;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_selected_list);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.title_activity_route_selected_list));
		plvSelected = (PullToLoadMoreListView) findViewById(R.id.plv_selected_user);
		mAdapter = new CommonAdapter<RouteSelectedUser>(this, RouteSelectedHolder.class);
		plvSelected.setAdapter(mAdapter);
		// Load-more is enabled before any page arrives, and each response then corrects it.
		plvSelected.setHasMore(true);
		plvSelected.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadUsers(false);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mRouteLibId = getIntent().getLongExtra("route_lib_id", 0);
		loadUsers(true);
	}

	/**
	 * The first page, or the next one from the number of users shown.
	 */
	private void loadUsers(final boolean isFirst) {
		// Example: after two full pages the adapter holds 20 users, so the next request starts at
		// 20.
		int start = isFirst ? 0 : mAdapter.getCount();
		new HttpRouteApi(this).getRankOfRouteLibRun(mRouteLibId, start, PAGESIZE, isFirst,
				new HttpResponeListener<RouteSelectedList>() {
					@Override
					public void responeData(RouteSelectedList data) {
						// The footer is released before the null check, so a failed request also
						// stops the loading state.
						plvSelected.loadMoreComplete();
						// On failure hasMore stays as it was, so the next pull asks again from the
						// same start.
						if (data == null || data.getList() == null) {
							return;
						}
						// Example: a first page of 10 and a second of 7 show 17 users, and loading
						// stops after the second.
						mAdapter.addData(data.getList());
						// A short page is the last one.
						plvSelected.setHasMore(data.getList().size() >= PAGESIZE);
						// The empty view is shown only after a response with no rows and nothing
						// already shown.
						if (mAdapter.isEmpty()) {
							showNoDataView(getString(R.string.route_selected_none));
						}
					}
				});
	}
}
