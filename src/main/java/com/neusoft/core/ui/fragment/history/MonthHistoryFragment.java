/*
 * Lists one user's run history grouped by month, passing 2 as the history type both to
 * HistoryAdapter and to each HttpUserApi.getUserRunhistory call. With "sp" at -1 it pages forward
 * from index 0 after an auto-refresh. Otherwise it loads 20 items from that offset, then pull-down
 * fetches earlier pages and load-more fetches later ones, with decrementSp and incrementSp as the
 * two cursors. Tapping a row hands its date to the host activity's requestIndex.
 */
package com.neusoft.core.ui.fragment.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.neusoft.core.entity.user.PersonHistoryResponse;
import com.neusoft.core.entity.user.PersonHistoryResponse.RunList;
import com.neusoft.core.http.ex.HttpUserApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.ui.activity.history.HistoryRunActivity;
import com.neusoft.core.ui.adapter.history.HistoryAdapter;
import com.neusoft.core.ui.fragment.BaseFragment;
import com.neusoft.core.ui.view.holder.history.HistoryHolder;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.library.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.library.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.library.ui.widget.PullToLoadMoreListView;
import com.neusoft.library.ui.widget.PullToLoadMoreListView.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MonthHistoryFragment extends BaseFragment implements OnItemClickListener {
	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvHistory;
	private HistoryAdapter myAdapter;

	/**
	 * This is -1 when the "sp" argument is missing; unlike the day list, -2 is treated as an
	 * offset here.
	 */
	private int sp = -1;

	private int decrementSp = 0; // 向前查看数据当前页号

	private int incrementSp = 0; // 向后查看数据当前页号

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_history);
	}

	@Override
	protected void initView() {
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvHistory = (PullToLoadMoreListView) findViewById(R.id.plv_history);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		plvHistory.setHasMore(true);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});
		plvHistory.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
		plvHistory.setOnItemClickListener(this);
		// A blank 50-pixel footer sits below the last row; it has no item, so onItemClick gets
		// null for it.
		View viewFooter = new View(getActivity());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.height = 50;
		viewFooter.setLayoutParams(params);
		plvHistory.addFooterView(viewFooter);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// getArguments() must be non-null, and getActivity() must be a HistoryRunActivity for
		// every later request.
		sp = getArguments().getInt("sp", -1);

		decrementSp = sp;
		incrementSp = sp;

		myAdapter = new HistoryAdapter(getActivity(), HistoryHolder.class);
		plvHistory.setAdapter(myAdapter);

		myAdapter.setHistoryType(2);

		// The auto-refresh, posted 100 ms later, reaches onRefreshBegin and so requestData(true).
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

	private void requestData(final boolean isRefresh) {
		// 未指定月份，分页查询
		if (sp == -1) {
			if (isRefresh) {
				// Refresh restarts at index 0; a page shorter than 20 then ends load-more.
				myAdapter.setStartIndex(0);
			}
			HttpUserApi httpUserApi = new HttpUserApi(getActivity());
			httpUserApi.getUserRunhistory(((HistoryRunActivity) getActivity()).getUserId_2(), 2, myAdapter.getStartIndex(), 20, false, new HttpResponeListener<PersonHistoryResponse>() {

				@Override
				public void responeData(PersonHistoryResponse t) {
					if (isRefresh) {
						ptrMain.refreshComplete();
					} else {
						plvHistory.loadMoreComplete();
					}
					if (t != null && t.getStatus() == 0) {
						if (isRefresh) {
							myAdapter.clearData(true);
						}
						myAdapter.addDataIncrement(t.getRunList());
						if (t.getRunList().size() < 20) {
							plvHistory.setHasMore(false);
						} else {
							plvHistory.setHasMore(true);
						}
					}
				}
			});
		} else { // 进入特定月份，分页查询
			
			int pageSize = 20; // 每次查询数据的条数

			if (isRefresh) {
				// Example with decrementSp 25: it drops to 5 and 20 items come from 5. The next
				// pull asks for 5 items from 0 and leaves -15; after that the first-page toast is
				// shown.
				if (decrementSp <= pageSize) { 
					if (decrementSp <= 0) {
						ptrMain.refreshComplete();
						showToast("已经到了第一页了");
						return;
					}
					pageSize = decrementSp; // 重新计算
					decrementSp -= 20;
					myAdapter.setSp(0);
				} else {
					decrementSp -= pageSize;
					myAdapter.setSp(decrementSp);
				}

			} else {
				// The first load-more asks for sp + 20, just past the 20 items requestDataByIndex
				// loaded.
				incrementSp += pageSize;
				myAdapter.setSp(incrementSp);
			}

			HttpUserApi httpUserApi = new HttpUserApi(getActivity());
			httpUserApi.getUserRunhistory(((HistoryRunActivity) getActivity()).getUserId_2(), 2, myAdapter.getSp(), pageSize, false, new HttpResponeListener<PersonHistoryResponse>() {

				@Override
				public void responeData(PersonHistoryResponse t) {
					if (isRefresh) {
						ptrMain.refreshComplete();
					} else {
						plvHistory.loadMoreComplete();
					}
					if (t != null && t.getStatus() == 0) {
						// The new earlier rows are put in front of the existing ones by copying,
						// clearing and re-adding in that order.
						if (isRefresh) {
							List<RunList> list = new ArrayList<RunList>();
							list.addAll(myAdapter.getData());
							myAdapter.clearData(false);
							myAdapter.addData(t.getRunList());
							myAdapter.addData(list);
						} else {
							myAdapter.addData(t.getRunList());
							if (t.getRunList().size() < 20) {
								plvHistory.setHasMore(false);
							} else {
								plvHistory.setHasMore(true);
							}
						}
					} else if (isRefresh) {
						decrementSp += 20;
					} else {
						incrementSp -= 20;
					}
				}
			});
		}
	}

	private void requestDataByIndex(int startIndex) {

		myAdapter.setSp(startIndex);

		HttpUserApi httpUserApi = new HttpUserApi(getActivity());
		// A one-off load of 20 items at startIndex, with no spinner to stop and no change to the
		// has-more flag.
		httpUserApi.getUserRunhistory(((HistoryRunActivity) getActivity()).getUserId_2(), 2, startIndex, 20, true, new HttpResponeListener<PersonHistoryResponse>() {

			@Override
			public void responeData(PersonHistoryResponse t) {
				if (t != null && t.getStatus() == 0) {
					myAdapter.addData(t.getRunList());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RunList runList = (RunList) parent.getItemAtPosition(position);
		if (runList != null) {
			((HistoryRunActivity) getActivity()).requestIndex(2, runList.getDate());
		}
	}
}
