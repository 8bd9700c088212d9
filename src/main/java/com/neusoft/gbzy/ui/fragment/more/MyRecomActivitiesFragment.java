/*
 * Lists the user's own activities from HttpActivityApi.getMyTopActs with pull-to-refresh and
 * pull-to-load-more, and opens RunthDetailActivity for a tapped row. A refresh, whether pulled or
 * started automatically in initData, calls requestData(true), which resets the adapter's start
 * index to 0 and replaces its contents. A load-more calls requestData(false), which fetches from
 * the adapter's current start index and appends. Both paths share the paging state held by the
 * adapter, which has to exist before the first request.
 */
package com.neusoft.gbzy.ui.fragment.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.more.MyTopActs;
import com.neusoft.gbzy.ui.adapter.more.MyRecomActivitiesAdapter;
import com.neusoft.gbzy.ui.holder.more.MyRecomActivitiesHolder;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class MyRecomActivitiesFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvRecomActivities;

	private MyRecomActivitiesAdapter myAdapter;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_recom_activities);
	}

	@Override
	protected void initView() {
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvRecomActivities = (PullToLoadMoreListView) findViewById(R.id.plv_recom_activities);

		// 下拉刷新
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(
				getActivity());
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		// Load-more starts enabled; each successful response then decides it again from how many
		// items came back.
		plvRecomActivities.setHasMore(true);

		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});
		// 上拉加载
		plvRecomActivities
				.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						requestData(false);
					}
				});

		plvRecomActivities.setOnItemClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		myAdapter = new MyRecomActivitiesAdapter(getActivity(),
				MyRecomActivitiesHolder.class);
		plvRecomActivities.setAdapter(myAdapter);

		// Runs 100 ms later from the view's message queue; autoRefresh goes through the same
		// refresh handler as a manual pull, so the first load uses requestData(true).
		ptrMain.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
	}

	/**
	 * 请求网络数据
	 * 
	 * @param isRefresh
	 *            是否是刷新操作
	 */
	private void requestData(final boolean isRefresh) {
		if (isRefresh) {
			myAdapter.setStartIndex(0);
		}
		// Requests 20 items from the adapter's start index; the same 20 is compared with the
		// result size below.
		new HttpActivityApi(getActivity()).getMyTopActs(
				myAdapter.getStartIndex(), 20,
				new HttpResponeListener<MyTopActs>() {

					@Override
					public void responeData(MyTopActs t) {
						// Whichever indicator began this request is stopped before the status is
						// checked, so it also stops on a null or failed response.
						if (isRefresh) {
							ptrMain.refreshComplete();
						} else {
							plvRecomActivities.loadMoreComplete();
						}
						if (t != null && t.getStatus() == 0) {
							if (isRefresh) {
								// Old rows are removed only after a refresh succeeds, so a failed
								// refresh leaves the earlier list visible.
								myAdapter.clearData(true);
							}
							myAdapter.addDataIncrement(t.getMyActList());
							// 判断是否还有更多数据
							if (t.getMyActList().size() < 20) {
								plvRecomActivities.setHasMore(false);
							} else {
								plvRecomActivities.setHasMore(true);
							}
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row is a MyTopActs.MyActList, and its activity id is passed on under the key
		// "runth_id".
		MyTopActs.MyActList actList = (MyTopActs.MyActList) parent.getItemAtPosition(position);
		if (actList != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("runth_id", actList.getActId());
			startActivity(getActivity(), RunthDetailActivity.class, bundle);
		}
	}

}
