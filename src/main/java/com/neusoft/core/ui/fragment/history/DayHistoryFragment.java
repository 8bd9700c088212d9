/*
 * Lists one user's run history by day in a pull-to-refresh list that also loads more at its
 * bottom. The "sp" argument picks the mode: -1 or -2 pages forward from index 0, started by an
 * auto-refresh; any other value is an offset, from which one page of 20 is loaded. After that,
 * pull-down fetches earlier pages and load-more fetches later ones, tracked by decrementSp and
 * incrementSp. Each request goes through HttpUserApi with the offset kept in HistoryOfDayAdapter,
 * and its response is merged into that adapter. A tap opens RunInfoShowActivity only for the
 * signed-in user's own runs with routeFrom 1.
 */
package com.neusoft.core.ui.fragment.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.neusoft.core.entity.run.ShareIntentEntity;
import com.neusoft.core.entity.user.UserHistoryOfDayResponse;
import com.neusoft.core.entity.user.UserHistoryOfDayResponse.RunListOfDay;
import com.neusoft.core.http.ex.HttpUserApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.ui.activity.history.HistoryRunActivity;
import com.neusoft.core.ui.activity.run.RunInfoShowActivity;
import com.neusoft.core.ui.adapter.history.HistoryOfDayAdapter;
import com.neusoft.core.ui.fragment.BaseFragment;
import com.neusoft.core.ui.view.holder.history.HistoryOfDayHolder;
import com.neusoft.core.utils.run.RunUIUtil;
import com.neusoft.core.utils.user.UserUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.library.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.library.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.library.ui.widget.PullToLoadMoreListView;
import com.neusoft.library.ui.widget.PullToLoadMoreListView.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DayHistoryFragment extends BaseFragment implements OnItemClickListener{
	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvHistoryOfDay;
	private HistoryOfDayAdapter myAdapter;
	
	/**
	 * Mode and starting offset, read from the "sp" argument in initData; it is also -1 when the
	 * argument is absent.
	 */
	private int sp=-1;
	
	private int decrementSp=0; //向前查看数据当前页号
	private int incrementSp=0; //向后查看数据当前页号
	
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_history);
	}

	@Override
	protected void initView() {
		ptrMain=(PtrFrameLayout)findViewById(R.id.ptr_main);
		plvHistoryOfDay=(PullToLoadMoreListView)findViewById(R.id.plv_history);
		// The header serves as both the header view and a UI handler, so it is drawn and also
		// follows the pull state.
		PtrClassicDefaultHeader header=new PtrClassicDefaultHeader(getActivity());
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		plvHistoryOfDay.setHasMore(true);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});
		plvHistoryOfDay.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
		plvHistoryOfDay.setOnItemClickListener(this);
		// A blank 50-pixel footer leaves space below the last row.
		View viewFooter=new View(getActivity());
		AbsListView.LayoutParams params=new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.height=50;
		viewFooter.setLayoutParams(params);
		plvHistoryOfDay.addFooterView(viewFooter);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// getArguments() must be non-null here. Both cursors start at the same offset, so the
		// first load-more asks for sp + 20, just past the 20 items requestDataByIndex loads.
		sp=getArguments().getInt("sp", -1);
		
		decrementSp=sp;
		incrementSp=sp;
		
		myAdapter=new HistoryOfDayAdapter(getActivity(), HistoryOfDayHolder.class);
		plvHistoryOfDay.setAdapter(myAdapter);
		
		// getActivity() must be a HistoryRunActivity, and the same user id is sent with every
		// request.
		myAdapter.setUserId(((HistoryRunActivity)getActivity()).getUserId_2());
		
		// The auto-refresh runs 100 ms later through the view's queue; it reaches onRefreshBegin
		// and so requestData(true), which loads the first page.
		if(sp==-1||sp==-2) {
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
	 * Pull-down passes true and load-more passes false; in each mode the matching spinner is
	 * stopped when the response arrives, before its status is checked.
	 */
	private void requestData(final boolean isRefresh) {
		
		if(sp==-1||sp==-2) {
			if(isRefresh) {
				// Refresh restarts paging at index 0; load-more keeps the adapter's current start
				// index.
				myAdapter.setStartIndex(0);
			}
			HttpUserApi httpUserApi=new HttpUserApi(getActivity());
			httpUserApi.getUserRunhistoryOfDay(((HistoryRunActivity)getActivity()).getUserId_2(), myAdapter.getStartIndex(), 20, false, new HttpResponeListener<UserHistoryOfDayResponse>() {

				@Override
				public void responeData(UserHistoryOfDayResponse t) {
					if(isRefresh) {
						ptrMain.refreshComplete();
					} else {
						plvHistoryOfDay.loadMoreComplete();
					}
					if(t!=null&&t.getStatus()==0) {
						if(isRefresh) {
							myAdapter.clearData(true);
						}
						myAdapter.addDataIncrement(t.getRunList());
						// A page shorter than 20 is taken as the last one and turns load-more off.
						if(t.getRunList().size()<20) {
							plvHistoryOfDay.setHasMore(false); 
						} else {
							plvHistoryOfDay.setHasMore(true);
						}
					}
				}
			});
		} else {
			
			int pageSize=20; //每次查询数据的条数
			// These are kept so a failed response can put the cursor back, and the same page is
			// asked for again next time.
			final int oldDecrementSp=decrementSp;
			final int oldIncrementSp=incrementSp;
			
			if(isRefresh) {
				// Example with decrementSp 30: it becomes 10 and 20 items are fetched from 10. On
				// the next pull, 10 fits in one page, so 10 items are fetched from 0 and
				// decrementSp becomes -10. The pull after that shows the first-page toast.
				if(decrementSp<=pageSize) {
					if(decrementSp<=0) {
						ptrMain.refreshComplete();
						showToast("已经到了第一页了");
						return;
					}
					pageSize=decrementSp; //重新计算
					decrementSp-=20;
					myAdapter.setSp(0);
				} else {
					decrementSp-=pageSize;
					myAdapter.setSp(decrementSp);
				}
				
			} else {
				incrementSp+=pageSize;
				myAdapter.setSp(incrementSp);
			}
			
			HttpUserApi httpUserApi=new HttpUserApi(getActivity());
			httpUserApi.getUserRunhistoryOfDay(((HistoryRunActivity)getActivity()).getUserId_2(), myAdapter.getSp(), pageSize, false, new HttpResponeListener<UserHistoryOfDayResponse>() {

				@Override
				public void responeData(UserHistoryOfDayResponse t) {
					if(isRefresh) {
						ptrMain.refreshComplete();
					} else {
						plvHistoryOfDay.loadMoreComplete();
					}
					if(t!=null&&t.getStatus()==0) {
						// Earlier records go in front: the current rows are copied, the adapter is
						// cleared, then the new page and the old rows are added in that order.
						if(isRefresh) {
							List<RunListOfDay> list=new ArrayList<RunListOfDay>();
							list.addAll(myAdapter.getData());
							myAdapter.clearData(false);
							myAdapter.addData(t.getRunList()); 
							myAdapter.addData(list);
						} else {
							myAdapter.addData(t.getRunList()); 
							if(t.getRunList().size()<20) {
								plvHistoryOfDay.setHasMore(false); 
							} else {
								plvHistoryOfDay.setHasMore(true);
							}
						}
					} else if(isRefresh) {
						decrementSp=oldDecrementSp;
					} else {
						incrementSp=oldIncrementSp;
					}
				}
			});
		}
	}
	
	private void requestDataByIndex(int startIndex) {
		
		myAdapter.setSp(startIndex);
		
		HttpUserApi httpUserApi=new HttpUserApi(getActivity());
		// Loads the 20 items from startIndex without touching either spinner or the has-more flag;
		// on failure the list stays empty.
		httpUserApi.getUserRunhistoryOfDay(((HistoryRunActivity)getActivity()).getUserId_2(), startIndex, 20, true, new HttpResponeListener<UserHistoryOfDayResponse>() {

			@Override
			public void responeData(UserHistoryOfDayResponse t) {
				if(t!=null&&t.getStatus()==0) {
					myAdapter.addData(t.getRunList());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RunListOfDay runListOfDay=(RunListOfDay)parent.getItemAtPosition(position);
		// the footer spacer has no item behind it
		if (runListOfDay == null) {
			return;
		}
		// Only the signed-in user's own history opens details, and only for rows whose routeFrom
		// is 1.
		if (((HistoryRunActivity) getActivity()).getUserId_2() == UserUtil.getUserId()) {
			if (runListOfDay.getRouteFrom() == 1) {
				Bundle bundle = new Bundle();
				bundle.putLong("routeId", runListOfDay.getRouteId());
				bundle.putLong("userId", UserUtil.getUserId());
				// The share entity is built from the nickname, the mileage, the time truncated to
				// int, the start time and the route id as a string.
				ShareIntentEntity senderEntity = RunUIUtil.initEntity(0, UserUtil.getUserNickName(), runListOfDay.getMileage(), (int) runListOfDay.getTime(), runListOfDay.getStartTime(), String.valueOf(runListOfDay.getRouteId()), "");
				bundle.putSerializable("entity", senderEntity);
				startActivity(getActivity(), RunInfoShowActivity.class, bundle);
			}
		}
	}
}
