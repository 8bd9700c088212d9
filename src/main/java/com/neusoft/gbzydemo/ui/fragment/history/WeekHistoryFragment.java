/*
 * Shows a user's weekly run history (type 1 in the request) in a list with pull-to-refresh and
 * load-more, in pages of 20. With no "sp" argument it pages forward from the adapter's start
 * index, and refresh restarts at 0. With an "sp" argument it first loads 20 rows from that offset.
 * After that, refresh prepends earlier pages and load-more appends later ones, while decrementSp
 * and incrementSp track both edges. The host activity must be a PersonHistoryActivity, which
 * supplies the user id and receives row taps.
 */
package com.neusoft.gbzydemo.ui.fragment.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.user.PersonHistoryResponse;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.history.PersonHistoryActivity;
import com.neusoft.gbzydemo.ui.adapter.history.HistoryAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.history.HistoryHolder;

import java.util.ArrayList;
import java.util.List;

public class WeekHistoryFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvHistory;

	private HistoryAdapter myAdapter;

	// -1 means no start position was given; otherwise paging goes both ways from it
	private int sp = -1;
	/**
	 * Lowest offset reached so far when paging backward; refresh moves it down by 20, and a failed
	 * request moves it back.
	 */
	private int decrementSp = 0;
	/**
	 * Offset of the last forward page requested; load-more moves it up by 20, and a failed request
	 * moves it back.
	 */
	private int incrementSp = 0;
	
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_history);
	}

	@Override
	protected void initView() {
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvHistory = (PullToLoadMoreListView) findViewById(R.id.plv_history);
		
		final PtrClassicDefaultHeader mHeader = new PtrClassicDefaultHeader(getActivity());
		ptrMain.setHeaderView(mHeader);
		ptrMain.addPtrUIHandler(mHeader);
		plvHistory.setHasMore(true);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});

		plvHistory.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
		
		plvHistory.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Both edges start at the given offset, so the first refresh and the first load-more work
		// outward from it.
		sp = getArguments().getInt("sp", -1);
		decrementSp = sp;
		incrementSp = sp;
		myAdapter = new HistoryAdapter(getActivity(), HistoryHolder.class);
		plvHistory.setAdapter(myAdapter);
		myAdapter.setHistoryType(1);
		
		// With no start position the header's auto-refresh runs requestData(true); otherwise the
		// first page is fetched directly without the refresh header.
		if(sp == -1){
			ptrMain.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					ptrMain.autoRefresh(true);
				}
			}, 100);
		}else{
			requestDataByIndex(sp);
		}
	}
	
	private void requestData(final boolean isRefresh){
		if(sp == -1){
			if(isRefresh) {
				// Refresh restarts the sequential list from the first entry; load-more keeps the
				// adapter's current start index.
				myAdapter.setStartIndex(0);
			}
			new HttpUserApi(getActivity()).getUserRunhistory(
					((PersonHistoryActivity) getActivity()).getUserId_2(), 1,
					myAdapter.getStartIndex(), 20, false,
					new HttpResponeListener<PersonHistoryResponse>() {

						@Override
						public void responeData(PersonHistoryResponse response) {
							if (isRefresh) {
								ptrMain.refreshComplete();
							} else {
								plvHistory.loadMoreComplete();
							}

							if (response != null
									&& response.getStatus() == 0) {
								if (isRefresh) {
									// Old rows are cleared only on refresh; load-more appends.
									myAdapter.clearData(true);
								}
								myAdapter.addDataIncrement(response.getRunList());
								// A page shorter than 20 rows means nothing more is left to load.
								if (response.getRunList().size() < 20) {
									plvHistory.setHasMore(false);
								} else {
									plvHistory.setHasMore(true);
								}
							}
						}
					});
		}else{
			int limit = 20;
			if (isRefresh) {
				// Example: decrementSp 50 becomes 30 and fetches 20 rows from 30; then 30 becomes
				// 10 and fetches from 10; then 10 takes this branch, so limit is 10, the offset is
				// 0 and decrementSp becomes -10; the next refresh then stops with the first-page
				// toast.
				if(decrementSp <= 20){
					if(decrementSp <= 0){
						ptrMain.refreshComplete();
						showToast("已经到了第一页了");
						return;
					}
					limit = decrementSp;
					decrementSp -= 20;
					myAdapter.setSp(0);
				}else{
					decrementSp -= 20;
					myAdapter.setSp(decrementSp);
				}

			}else{
				// Example: opened at sp 50 (rows 50 to 69 already loaded), the first load-more
				// requests 20 rows from 70.
				incrementSp += 20;
				myAdapter.setSp(incrementSp);
			}
			new HttpUserApi(getActivity()).getUserRunhistory(((PersonHistoryActivity)getActivity()).getUserId_2(), 1, myAdapter.getSp(), limit, false, new HttpResponeListener<PersonHistoryResponse>() {

				@Override
				public void responeData(PersonHistoryResponse response) {
					if (isRefresh) {
						ptrMain.refreshComplete();
					} else {
						plvHistory.loadMoreComplete();
					}
					
					if(response != null && response.getStatus() == 0){
						// The earlier page must come above the loaded rows, so the existing data
						// is copied, the adapter is emptied, and the new page is added before the
						// old rows.
						if(isRefresh){
							List<PersonHistoryResponse.RunList> data = new ArrayList<>();
							data.addAll(myAdapter.getData());
							myAdapter.clearData(false);
							myAdapter.addData(response.getRunList());
							myAdapter.addData(data);
						}else{
							myAdapter.addData(response.getRunList());
							if (response.getRunList().size() < 20) {
								plvHistory.setHasMore(false);
							} else {
								plvHistory.setHasMore(true);
							}
						}
					}else if(isRefresh){
						decrementSp += 20;
					}else{
						incrementSp -= 20;
					}
				}
			});
		}
	}
	
	private void requestDataByIndex(int sp){
		myAdapter.setSp(sp);
		// Loads the first 20 rows at the given offset; it leaves the load-more state as set in
		// initView.
		new HttpUserApi(getActivity()).getUserRunhistory(((PersonHistoryActivity)getActivity()).getUserId_2(), 1, sp, 20, true, new HttpResponeListener<PersonHistoryResponse>() {

			@Override
			public void responeData(PersonHistoryResponse response) {
				if(response != null && response.getStatus() == 0){
					myAdapter.addData(response.getRunList());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent, so header views in the list do not shift which row
		// is returned.
		PersonHistoryResponse.RunList temp = (PersonHistoryResponse.RunList)parent.getItemAtPosition(position);
		if(temp != null){
			((PersonHistoryActivity)getActivity()).requestIndex(1, temp.getDate());
		}
	}
}
