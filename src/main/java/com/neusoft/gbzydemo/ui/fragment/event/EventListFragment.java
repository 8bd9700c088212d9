/*
 * Base for the event list screens: it inflates fragment_event_list, wires a pull-to-refresh frame
 * around a load-more list, and leaves fetching to subclasses. Pulling down re-enables load-more
 * and calls refreshData, and reaching the end of the list calls loadData(false). Subclasses use
 * PAGESIZE as the page length and show their results through mEventListAdapter.
 */
package com.neusoft.gbzydemo.ui.fragment.event;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.event.EventEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.event.EventListHolder;

public abstract class EventListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Page length for each request; subclasses treat a shorter page as the last one.
     */
    protected final int PAGESIZE = 10;

    protected PtrFrameLayout ptr;
    // 事件列表
    protected PullToLoadMoreListView plvEvent;

    protected CommonAdapter mEventListAdapter;

    protected LinearLayout linInvis;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_event_list);
    }

    @Override
    protected void initView() {
        plvEvent = (PullToLoadMoreListView) findViewById(R.id.plv_event);
        linInvis = (LinearLayout) findViewById(R.id.lin_invis);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh may bring new pages, so load-more is re-enabled before fetching again.
                plvEvent.setHasMore(true);
                refreshData();
            }
        });
        plvEvent.setOnItemClickListener(this);
        plvEvent.setHasMore(true);
        plvEvent.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView must run before this, since plvEvent is only found there. EventAllFragment's
        // initData relies on calling this super method to get its adapter.
        mEventListAdapter = new CommonAdapter<EventEntity>(getActivity(), EventListHolder.class);
        plvEvent.setAdapter(mEventListAdapter);

    }

    protected abstract void loadData(final boolean isFirst);

    protected abstract void refreshData();

}
