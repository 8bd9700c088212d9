/*
 * Shows a run group's time line three months a page. A pull on the header reloads from the start,
 * and reaching the end of the list fetches the next page; both go through requestData. requestData
 * asks HttpRunGroupApi for the page at the adapter's start index and appends what comes back. The
 * adapter holds both the rows and the paging position, so a refresh must reset that position
 * before the request is built.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.os.Bundle;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ClubTimeLineEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.TimeMachineAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.TimeMachineHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

/**
 * 时光机: a run group's months, newest first, three a page: happiness index, scores, members,
 * mileage and activities of each month.
 */
public class TimeMachineActivity extends BaseActivity {

	private static final int PAGE_SIZE = 3;

	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvTimeMachine;
	private TimeMachineAdapter myAdapter;
	private long clubId;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_time_machine);
	}

	@Override
	protected void initView() {
		initTitle("时光机");
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvTimeMachine = (PullToLoadMoreListView) findViewById(R.id.plv_time_machine);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});
		// More pages are assumed until a reply comes back short.
		plvTimeMachine.setHasMore(true);
		plvTimeMachine.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The club id is 0 when the intent carries no run group id.
		clubId = getIntent().getLongExtra("intent_rungroup_id", 0);
		myAdapter = new TimeMachineAdapter(mContext, TimeMachineHolder.class);
		plvTimeMachine.setAdapter(myAdapter);
		// The first load is a pull-to-refresh started 100 ms later, so it goes through
		// onRefreshBegin and shows the header like a manual pull.
		ptrMain.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
	}

	private void requestData(final boolean isRefresh) {
		if (isRefresh) {
			myAdapter.setStartIndex(0);
		}
		new HttpRunGroupApi(mContext).getClubTimeLine(clubId, myAdapter.getStartIndex(), PAGE_SIZE,
				new HttpResponeListener<ClubTimeLineEntity>() {
					@Override
					public void responeData(ClubTimeLineEntity t) {
						// Loading is ended before the reply is checked, so a null or failed reply
						// still stops the spinner or footer.
						if (isRefresh) {
							ptrMain.refreshComplete();
						} else {
							plvTimeMachine.loadMoreComplete();
						}
						if (t != null && t.getStatus() == 0 && t.getList() != null) {
							if (isRefresh) {
								// Old rows are cleared only when a good refresh arrives, so a
								// failed refresh keeps them on screen.
								myAdapter.clearData(true);
							}
							myAdapter.addDataIncrement(t.getList());
							// A short page ends paging: two rows back means no further load-more
							// requests.
							plvTimeMachine.setHasMore(t.getList().size() >= PAGE_SIZE);
						}
					}
				});
	}
}
