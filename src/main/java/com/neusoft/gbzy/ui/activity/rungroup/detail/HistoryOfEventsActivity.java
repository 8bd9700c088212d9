/*
 * Shows a club's past events as a paged list with pull-to-refresh and load-more. initView connects
 * pull-down to requestData(true) and scrolling to the end to requestData(false). initData reads
 * the club id, sets the title, schedules an automatic refresh and installs the adapter. Each
 * response ends the active spinner, then replaces or appends rows, or switches to a network-error
 * view that reloads when pressed. Tapping an event opens RunGroupEventDetailActivity with its id.
 */
package com.neusoft.gbzy.ui.activity.rungroup.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.HistoryEventsEntity;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventDetailActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.HistoryEventsAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.HistoryEventsHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

/**
 * 跑团历史赛事
 */
public class HistoryOfEventsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PtrFrameLayout ptrMain;
    private PullToLoadMoreListView plvHistoryEvents;

    private HistoryEventsAdapter myAdapter;

    private long clubId;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_history_of_events);
    }

    @Override
    protected void initView() {
        ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
        plvHistoryEvents = (PullToLoadMoreListView) findViewById(R.id.plv_history_events);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrMain.setHeaderView(header);
        ptrMain.addPtrUIHandler(header);
        // Load-more starts enabled; responses then set it from the page size.
        plvHistoryEvents.setHasMore(true);

        ptrMain.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(true);
            }
        });

        plvHistoryEvents.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });

        plvHistoryEvents.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        clubId = getIntent().getLongExtra("intent_rungroup_id", 0);
        initTitle("历史赛事");

        // The refresh is posted and runs after initData returns, so myAdapter is already set when
        // requestData uses it.
        autoRefresh();

        myAdapter = new HistoryEventsAdapter(mContext, HistoryEventsHolder.class);
        plvHistoryEvents.setAdapter(myAdapter);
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
            // A refresh restarts at index 0; a load-more keeps the adapter's current index.
            myAdapter.setStartIndex(0);
        }

        new HttpRunGroupApi(mContext).getHistoryEvents(clubId, myAdapter.getStartIndex(), 20,
                new HttpResponeListener<HistoryEventsEntity>() {
                    @Override
                    public void responeData(HistoryEventsEntity t) {
                        // The spinner is ended before the response is inspected, so both success
                        // and failure clear the loading state.
                        if (isRefresh) {
                            ptrMain.refreshComplete();
                        } else {
                            plvHistoryEvents.loadMoreComplete();
                        }

                        if (t != null && t.getStatus() == 0) {
                            // Checked before clearData while the start index is still 0 on a
                            // refresh: an empty first page shows "暂无赛事", an empty later page
                            // leaves the list showing.
                            showIsNoData(t.getList().size());

                            if (isRefresh) {
                                myAdapter.clearData(true);
                            }
                            myAdapter.addDataIncrement(t.getList());

                            // Fewer than 20 items means no more pages, e.g. 7 items disables
                            // load-more, while exactly 20 keeps it on.
                            if (t.getList().size() < 20)
                                plvHistoryEvents.setHasMore(false);
                            else
                                plvHistoryEvents.setHasMore(true);
                        } else {
                            // A null response or a non-zero status hides the whole list and shows
                            // the error view, even when earlier pages had loaded.
                            ptrMain.setVisibility(View.GONE);
                            showNetworkError();
                        }
                    }
                });
    }

    @Override
    protected void onNetworkErrorPressed() {
        super.onNetworkErrorPressed();
        // Retrying from the error view runs the same delayed refresh, which restarts at index 0.
        autoRefresh();
    }


    private void showIsNoData(int size) {
        if (myAdapter.getStartIndex() == 0 && size == 0) {
            ptrMain.setVisibility(View.GONE);
            showNoDataView("暂无赛事");
        } else {
            ptrMain.setVisibility(View.VISIBLE);
            hideNoDataAndNetworkView();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryEventsEntity.HistoryEventsList data = (HistoryEventsEntity.HistoryEventsList) parent.getItemAtPosition(position);
        if (data != null) {
            Bundle bundle = new Bundle();
            // The event detail screen receives only the event id under this key.
            bundle.putLong("intent_rungroup_event_id", data.getId());
            startActivity(this, RunGroupEventDetailActivity.class, bundle);
        }
    }
}
