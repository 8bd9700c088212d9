/*
 * Shows a paged list of tracks posted for one run-together activity and opens a creation screen
 * from the title's right action. refresh() fetches from index 0 and replaces the adapter data,
 * while loadMore() fetches PAGE_SIZE items starting at the current row count and appends them.
 * After the creation screen returns RESULT_OK the list refreshes and isChange is set, so leaving
 * by either back path reports RESULT_OK to this screen's caller.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.track.TraceDisplayResponse;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.track.TrackAdapter;

public class RunthTrackActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Same key string as the creation screen's extra, under which this screen's id is forwarded.
	 */
	public static final String INTENT_RUNTH_ID = "runth_id";
	private PullToRefreshListView plvTrack;
	private TrackAdapter mTrackAdapter;
	private long mActivitiyId;
	private final int PAGE_SIZE = 10;
	private final int ACTIVITY_RESULT_FOR_CHANGE=0;
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_track);
	}

	@Override
	protected void initView() {
		initTitle("戈迹", "发帖");
		plvTrack = (PullToRefreshListView) findViewById(R.id.plv_track);
		plvTrack.clearRefreshHead();
		plvTrack.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}
		});
		plvTrack.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				plvTrack.onLoadMore();
				loadMore();
			}
		});
		plvTrack.setOnScrollListener(this);
		mTrackAdapter = new TrackAdapter(this);
		plvTrack.setAdapter(mTrackAdapter);
		plvTrack.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mActivitiyId = getIntent().getLongExtra(INTENT_RUNTH_ID, 0);
		refresh();
	}

	private void refresh() {
		// Always requests the first page and replaces whatever the adapter holds.
		HttpTrackApi.getInstance(this).getRunthTracks(mActivitiyId, 0, PAGE_SIZE, true,
				new HttpResponeListener<TraceDisplayResponse>() {
					@Override
					public void responeData(TraceDisplayResponse t) {
						// On a null response or list nothing changes, including the refresh
						// indicator.
						if (t != null && t.getTraceList() != null) {
							plvTrack.setLoadMoreEnable(true);
							plvTrack.onRefreshComplete();
							mTrackAdapter.setData(t.getTraceList());
							mTrackAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void loadMore() {
		// Starts after the rows already shown, so 20 rows means the request begins at index 20.
		HttpTrackApi.getInstance(this).getRunthTracks(mActivitiyId, mTrackAdapter.getCount(), PAGE_SIZE, false,
				new HttpResponeListener<TraceDisplayResponse>() {
					@Override
					public void responeData(TraceDisplayResponse t) {
						if (t != null && t.getTraceList() != null) {
							plvTrack.setLoadMoreEnable(true);
							plvTrack.onRefreshComplete();
							// Appends rather than replaces, unlike refresh().
							mTrackAdapter.addData(t.getTraceList());
							mTrackAdapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onRightActionPressed() {
		super.onRightActionPressed();
		startRunthCreate();
	}

	private void startRunthCreate() {
		Bundle bundle = new Bundle();
		bundle.putLong(RunthTrackCreateActivity.INTENT_RUNTH_ID, mActivitiyId);
		// Request code 0 identifies the return from the creation screen in onActivityResult.
		startActivityForResult(this, RunthTrackCreateActivity.class,ACTIVITY_RESULT_FOR_CHANGE, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_RESULT_FOR_CHANGE && resultCode == RESULT_OK) {
			refresh();
			isChange=true;
		}
	}
	
	/**
	 * Set once a track was created here; makes leaving the screen report RESULT_OK.
	 */
	private boolean isChange;

	@Override
	protected void onTitleBackPressed() {
		if(isChange){
			setResult(RESULT_OK);
		}
		finish();
	}
	
	/** 其他方式点返回 */
	@Override
	public void onBackPressed() {
		// Routes the hardware back through the title-back path so the result is set the same way.
		onTitleBackPressed();
	}
}
