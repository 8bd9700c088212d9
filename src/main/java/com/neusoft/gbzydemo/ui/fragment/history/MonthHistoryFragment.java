/*
 * Shows a user's run history grouped by month (type 2 in each request and on the adapter) in a
 * pull-to-refresh list with load-more. With "sp" at -1 or absent, rows are paged from the start.
 * With any other value, the page at that offset is loaded first. After that, pull-down walks back
 * and load-more walks forward in steps of 20, using decrementSp and incrementSp, while the
 * adapter's sp carries each request's offset. Tapping a month passes its date to the host
 * activity.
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

/**
 * 按月显示历史记录
 */
public class MonthHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * 控件定义部分
	 */
	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvHistory;
	private HistoryAdapter myAdapter;
	
	/**
	 * 数据定义部分
	 */
	private int sp = -1;
	/**
	 * Lowest offset loaded in offset mode; it steps back 20 before each pull-down request and is
	 * restored if that request fails.
	 */
	private int decrementSp = 0;
	/**
	 * Highest offset requested in offset mode; it advances before each load-more request and steps
	 * back if the response fails, so a retry reuses the same offset.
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

		PtrClassicDefaultHeader header=new PtrClassicDefaultHeader(getActivity());
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);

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
		sp = getArguments().getInt("sp", -1);
		decrementSp = sp;
		incrementSp = sp;
		
		myAdapter = new HistoryAdapter(getActivity(), HistoryHolder.class);
		plvHistory.setAdapter(myAdapter);
		// 2: 按月记录
		myAdapter.setHistoryType(2);
		// Here only -1 selects start mode; the day view also accepts -2.
		if (sp == -1) {
			ptrMain.postDelayed(new Runnable() {
				@Override
				public void run() {
					ptrMain.autoRefresh(true);
				}
			}, 100);
		} else {
			requestDataByIndex(sp);
		}
	}
	
	/**
	 * 请求数据
	 * 
	 * @param isRefresh
	 */
	private void requestData(final boolean isRefresh) {
		// Start mode: a refresh resets the adapter's start index to 0 and replaces the list, while
		// load-more continues from the adapter's current start index.
		if (sp == -1) {
			// 重新获取恢复数据时清空原来的缓存
			if (isRefresh) {
				//重新设置起始位置为0
				myAdapter.setStartIndex(0);
			}
			new HttpUserApi(getActivity()).getUserRunhistory(
					((PersonHistoryActivity) getActivity()).getUserId_2(),
					2, myAdapter.getStartIndex(), 20,false,
					new HttpResponeListener<PersonHistoryResponse>() {
						@Override
						public void responeData(PersonHistoryResponse t) {
							if (isRefresh) {
								ptrMain.refreshComplete();
							} else {
								plvHistory.loadMoreComplete();
							}
							// A null or failed response still stops the spinner above, but leaves
							// the list unchanged.
							if(t!=null&&t.getStatus()==0){
								if(isRefresh){
									myAdapter.clearData(true);
								}
								myAdapter.addDataIncrement(t.getRunList());
								// 判断列表的长度是不是小于20,不小于则显示加载更多
								if(t.getRunList().size()<20)
									plvHistory.setHasMore(false);
								else
									plvHistory.setHasMore(true);
							}
						}
					});
		} else {
			int myPageSize = 20;
			if (isRefresh) {
				// Worked example with sp = 30 (rows 30..49 shown). The first pull-down sets
				// decrementSp to 10 and fetches rows 10..29. The second takes this branch: it
				// fetches 10 rows at 0 and leaves decrementSp at -10. The third stops with a
				// toast.
				if (decrementSp <= 20) {
					if (decrementSp <= 0) {
						ptrMain.refreshComplete();
						showToast("已经到了第一页了");
						return;
					}
					myPageSize = decrementSp;
					decrementSp = decrementSp - 20;
					myAdapter.setSp(0);
				} else {
					decrementSp = decrementSp - 20;
					myAdapter.setSp(decrementSp);
				}
			} else {
				// E.g. with sp = 30, the first load-more sets incrementSp to 50 and fetches 20
				// rows at 50.
				incrementSp = incrementSp + 20;
				myPageSize = 20;
				myAdapter.setSp(incrementSp);
			}
			new HttpUserApi(getActivity()).getUserRunhistory(
					((PersonHistoryActivity) getActivity()).getUserId_2(),
					2, myAdapter.getSp(), myPageSize,false,
					new HttpResponeListener<PersonHistoryResponse>() {
						@Override
						public void responeData(PersonHistoryResponse t) {
							if (isRefresh) {
								ptrMain.refreshComplete();
							} else {
								plvHistory.loadMoreComplete();
							}
							if (t != null && t.getStatus() == 0) {
								if (isRefresh) {
									// Copies the current rows before clearing, then adds the
									// earlier page first so that it sits above them.
									List<PersonHistoryResponse.RunList> list = new ArrayList<PersonHistoryResponse.RunList>();
									list.addAll(myAdapter.getData());
									myAdapter.clearData(false);
									myAdapter.addData(t.getRunList());
									myAdapter.addData(list);
								} else {
									myAdapter.addData(t.getRunList());
									if (t.getRunList().size() < 20)
										plvHistory.setHasMore(false);
									else
										plvHistory.setHasMore(true);
								}
							} else if (isRefresh) {
								// Restores the step back so the next pull-down requests the same
								// page again.
								decrementSp = decrementSp + 20;
							} else {
								// Restores the forward step so the next load-more requests the
								// same page again.
								incrementSp = incrementSp - 20;
							}
						}
					});
		}
	}
	
	/**
	 * 根据index请求数据
	 * 
	 * @param startIndex
	 */
	private void requestDataByIndex(int startIndex) {
		// Records the offset on the adapter and loads one page of 20 from it; neither spinner is
		// touched here.
		myAdapter.setSp(startIndex);
		new HttpUserApi(getActivity()).getUserRunhistory(
				((PersonHistoryActivity) getActivity()).getUserId_2(),
				2, startIndex, 20,true,
				new HttpResponeListener<PersonHistoryResponse>() {
					@Override
					public void responeData(PersonHistoryResponse t) {
						if (t != null && t.getStatus() == 0) {
							myAdapter.addData(t.getRunList());
						}
					}
				});
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PersonHistoryResponse.RunList runList = (PersonHistoryResponse.RunList) parent.getItemAtPosition(position);
		// Positions with no item are ignored; otherwise type 2 and the month's date go to the host
		// activity's requestIndex.
		if(runList!=null)
			((PersonHistoryActivity)getActivity()).requestIndex(2, runList.getDate());
	}
}
