/*
 * Shows a club's history as a paged list with pull-to-refresh, either as history activities or as
 * a photo wall depending on the "type" extra. initView wires pull-down to requestData(true) and
 * scrolling to the end to requestData(false). initData reads the extras, schedules an automatic
 * refresh and installs the adapter. requestData fetches 20 items from the adapter's start index,
 * ends whichever spinner was running, then replaces or appends rows and decides whether more pages
 * exist. Tapping a row opens PhotoWallDetailActivity for a result, and a delete-success result
 * reloads the list from the first page.
 */
package com.neusoft.gbzy.ui.activity.rungroup.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ClubHistoryEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.HistoryActivitiesAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.HistoryActivitiesHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

/**
 * 跑团历史活动
 */
public class HistoryOfActivitiesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * onActivityResult compares this result code together with request code 0; receiving it
     * triggers a full reload.
     */
    static public final int ACTIVITY_RESULT_DELETE_SUCCESS = 20;    //从照片墙详情返回的删除成功

    private PtrFrameLayout ptrMain;
    private PullToLoadMoreListView plvHistoryActivities;

    private HistoryActivitiesAdapter myAdapter;

    private long clubId;
    /**
     * It is also sent to getClubHis, so it selects which list the server returns, not only the
     * title; any value other than 1 gets the photo-wall title.
     */
    private int type;   //1：历史活动，2：照片墙、

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_history_of_events);
    }

    @Override
    protected void initView() {
        ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
        plvHistoryActivities = (PullToLoadMoreListView) findViewById(R.id.plv_history_events);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrMain.setHeaderView(header);
        ptrMain.addPtrUIHandler(header);
        // Load-more starts enabled; each successful response then sets it from the page size.
        plvHistoryActivities.setHasMore(true);

        ptrMain.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(true);
            }
        });

        plvHistoryActivities.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });

        plvHistoryActivities.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        clubId = getIntent().getLongExtra("intent_rungroup_id", 0);
        //type: 1、历史活动，2、照片墙
        type = getIntent().getIntExtra("type", 1);
        initTitle(type == 1 ? "历史活动" : "照片墙");

        // Calling this before the adapter exists works because the refresh is posted and runs
        // after initData returns; requestData dereferences myAdapter, so it must be set by then.
        autoRefresh();

        myAdapter = new HistoryActivitiesAdapter(mContext, HistoryActivitiesHolder.class);
        plvHistoryActivities.setAdapter(myAdapter);
    }


    private void autoRefresh() {
        ptrMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the header refresh, which calls onRefreshBegin and so requestData(true).
                ptrMain.autoRefresh(true);
            }
        }, 100);
    }

    private void requestData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh always restarts at index 0; a load-more uses the adapter's current index
            // unchanged.
            myAdapter.setStartIndex(0);
        }

        new HttpRunGroupApi(mContext).getClubHis(clubId, myAdapter.getStartIndex(), 20, type,
                new HttpResponeListener<ClubHistoryEntity>() {
                    @Override
                    public void responeData(ClubHistoryEntity t) {
                        // The spinner is ended before the response is checked, so a null or failed
                        // response does not leave the header or footer loading; in that case rows
                        // and visibility stay as they were.
                        if (isRefresh) {
                            ptrMain.refreshComplete();
                        } else {
                            plvHistoryActivities.loadMoreComplete();
                        }

                        if (t != null && t.getStatus() == 0) {
                            if (type == 2) {
                                // In photo-wall mode the album total goes into the title, e.g. a
                                // count of 35 gives "照片墙(35)张".
                                initTitle("照片墙(" + t.getClubAlbumCount() + ")张");
                            }
                            // On a refresh the start index was reset to 0, so an empty first page
                            // hides the list and shows the empty view, while an empty later page
                            // keeps the list visible.
                            showIsNoData(t.getList().size());

                            if (isRefresh) {
                                myAdapter.clearData(true);
                            }
                            myAdapter.addDataIncrement(t.getList());

                            // A short page marks the end: 13 items turns load-more off, exactly 20
                            // keeps it on, so a further request may return 0 items.
                            if (t.getList().size() < 20)
                                plvHistoryActivities.setHasMore(false);
                            else
                                plvHistoryActivities.setHasMore(true);
                        }
                    }
                });
    }


    private void showIsNoData(int size) {
        if (myAdapter.getStartIndex() == 0 && size == 0) {
            ptrMain.setVisibility(View.GONE);
            showNoDataView("暂无活动");
        } else {
            ptrMain.setVisibility(View.VISIBLE);
            hideNoDataAndNetworkView();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClubHistoryEntity.ClubHistoryList data = (ClubHistoryEntity.ClubHistoryList) parent.getItemAtPosition(position);
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("id",data.getId());
            bundle.putString("name",data.getName());
            // A start time is passed only for entries whose own type is 2; others send 0, which
            // makes the detail screen request without a date range.
            bundle.putLong("startDate",data.getType() == 2 ? data.getStartTime() : 0);
            // Request code 0 is the one onActivityResult checks for the delete result.
            startActivityForResult(this,PhotoWallDetailActivity.class,0,bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == ACTIVITY_RESULT_DELETE_SUCCESS) {
            autoRefresh();
        }
    }
}
