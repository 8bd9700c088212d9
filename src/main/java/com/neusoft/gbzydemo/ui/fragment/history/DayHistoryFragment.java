/*
 * Shows a user's run history by day in a pull-to-refresh list that also loads more rows at the
 * bottom. The "sp" argument picks the mode. At -1 or -2 (and -1 when the argument is absent), rows
 * are paged from the start and a refresh reloads from offset 0. Any other value is an offset: that
 * page is loaded first, then pulling down fetches earlier pages and loading more fetches later
 * ones. Tapping one of the viewer's own runs with route source 1 opens its detail screen.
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
import com.neusoft.gbzydemo.entity.json.user.UserHistoryOfDayResponse;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.history.PersonHistoryActivity;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;
import com.neusoft.gbzydemo.ui.adapter.history.HistoryOfDayAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.history.HistoryOfDayHolder;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日显示历史记录
 */
public class DayHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * 控件定义部分
	 */
	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvHistoryOfDay;
	private HistoryOfDayAdapter myAdapter;
	
	/**
	 * 数据定义部分
	 */
	private int sp = -1;
	/**
	 * Offset of the earliest page loaded so far in offset mode; it steps back 20 before each
	 * pull-down request and is restored if that request fails.
	 */
	private int decrementSp = 0;
	/**
	 * Offset of the latest page loaded so far in offset mode; it advances by 20 only after a
	 * load-more succeeds.
	 */
	private int incrementSp = 0;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_history);
	}

	@Override
	protected void initView() {
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvHistoryOfDay = (PullToLoadMoreListView) findViewById(R.id.plv_history);

		PtrClassicDefaultHeader header=new PtrClassicDefaultHeader(getActivity());
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		
		plvHistoryOfDay.setHasMore(true);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});
		
		plvHistoryOfDay.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
		
		plvHistoryOfDay.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		sp = getArguments().getInt("sp", -1);
		decrementSp = sp;
		incrementSp = sp;
		
		myAdapter = new HistoryOfDayAdapter(getActivity(), HistoryOfDayHolder.class);
		plvHistoryOfDay.setAdapter(myAdapter);
		myAdapter.setUserId(((PersonHistoryActivity) getActivity()).getUserId_2());
		// Start modes trigger the header's refresh after 100 ms, which runs requestData(true);
		// offset mode loads the page at sp directly, without the header.
		if (sp == -1||sp == -2) {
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
		// load-more fetches 20 rows from the adapter's current start index.
		if (sp == -1||sp == -2) {
			// 重新获取恢复数据时清空原来的缓存
			if (isRefresh) {
				//重新设置起始位置为0
				myAdapter.setStartIndex(0);
			}
			new HttpUserApi(getActivity()).getUserRunhistoryOfDay(
					((PersonHistoryActivity) getActivity()).getUserId_2(),
					myAdapter.getStartIndex(), 20,false,
					new HttpResponeListener<UserHistoryOfDayResponse>() {
						@Override
						public void responeData(UserHistoryOfDayResponse t) {
							if(isRefresh){
								ptrMain.refreshComplete();
							}
							else{
								plvHistoryOfDay.loadMoreComplete();
							}
							// A null or failed response still stops the spinner above, but leaves
							// the list and paging state unchanged.
							if (t != null && t.getStatus() == 0) {
								if (isRefresh) {
									myAdapter.clearData(true);
								}
								myAdapter.addDataIncrement(t.getRunList());
								// 判断列表的长度是不是小于20,不小于则显示加载更多
								if (t.getRunList().size() < 20)
									plvHistoryOfDay.setHasMore(false);
								else
									plvHistoryOfDay.setHasMore(true);
							}
						}
					});
		} else {
			int myPageSize = 20;
			if (isRefresh) {
				// Worked example with sp = 45 (rows 45..64 shown). The first pull-down sets
				// decrementSp to 25 and fetches 20 rows at 25. The next sets it to 5 and fetches
				// rows 5..24. The third takes this branch: it fetches 5 rows at 0 and leaves
				// decrementSp at -15. A fourth pull-down stops with a toast.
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
				myPageSize = 20;
				// Asks for the page after the latest one; incrementSp moves only when the response
				// succeeds, so a failed load retries the same offset.
				myAdapter.setSp(incrementSp + 20);
			}
			new HttpUserApi(getActivity()).getUserRunhistoryOfDay(
					((PersonHistoryActivity) getActivity()).getUserId_2(),
					myAdapter.getSp(), myPageSize,false,
					new HttpResponeListener<UserHistoryOfDayResponse>() {
						@Override
						public void responeData(UserHistoryOfDayResponse t) {
							if (isRefresh) {
								ptrMain.refreshComplete();
							} else {
								plvHistoryOfDay.loadMoreComplete();
							}
							if (t != null && t.getStatus() == 0) {
								if (isRefresh) {
									// Copies the current rows before clearing, then adds the
									// earlier page first so that it sits above them.
									List<UserHistoryOfDayResponse.RunListOfDay> list = new ArrayList<UserHistoryOfDayResponse.RunListOfDay>();
									list.addAll(myAdapter.getData());
									myAdapter.clearData(false);
									myAdapter.addData(t.getRunList());
									myAdapter.addData(list);
								} else {
									incrementSp = incrementSp + 20;
									myAdapter.addData(t.getRunList());
									if (t.getRunList().size() < 20)
										plvHistoryOfDay.setHasMore(false);
									else
										plvHistoryOfDay.setHasMore(true);
								}
							} else if (isRefresh) {
								// Undoes the step back taken before the request, so the next
								// pull-down asks for the same page again.
								decrementSp = decrementSp + 20;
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
		new HttpUserApi(getActivity()).getUserRunhistoryOfDay(
				((PersonHistoryActivity) getActivity()).getUserId_2(),
				startIndex, 20,true, new HttpResponeListener<UserHistoryOfDayResponse>() {
					@Override
					public void responeData(UserHistoryOfDayResponse t) {
						if (t != null && t.getStatus() == 0) {
							myAdapter.addData(t.getRunList());
						}
					}
				});
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserHistoryOfDayResponse.RunListOfDay person = (UserHistoryOfDayResponse.RunListOfDay) parent.getItemAtPosition(position);
		// Opens the run detail only when the history shown is the signed-in user's own and the
		// run's route source is 1; other taps do nothing.
		if(((PersonHistoryActivity) getActivity()).getUserId_2()==UserUtil.getUserId()&&person.getRouteFrom()==1){
			Bundle myBundle=new Bundle();
			myBundle.putLong("routeId", person.getRouteId());
			myBundle.putLong("userId", UserUtil.getUserId());
			// The share entity carries the run's mileage, its time truncated to int, its start
			// time and its route id as text.
			ShareIntentEntity entity=RunUIUtil.initEntity(0, UserUtil.getUserNickName(), person.getMileage(), (int)person.getTime(), person.getStartTime(), String.valueOf(person.getRouteId()), "");
			myBundle.putSerializable("entity", entity);
			startActivity(getActivity(), RunInfoShowActivity.class, myBundle);
		}
	}
}
