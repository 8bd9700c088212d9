/*
 * Abstract base for paged route lists. It inflates the shared layout, routes pull-to-refresh to
 * refreshData and load-more to loadData(false, false), and leaves data loading and adapter
 * creation to subclasses.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * 路迹区域列表fragment
 *
 */
public abstract class RouteListFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Page size for subclasses' requests.
     */
    protected final int PAGE_SIZE=10;

    /**
     * 路迹区域列表
     */
    protected PullToLoadMoreListView plvRoute;
    /**
     * 当前页展示无数据的布局
     */
    protected LinearLayout linInvis;

    /**
     * 下拉刷新
     */
    protected PtrFrameLayout ptr;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_route_list);
    }

    /**
     * Subclasses create this adapter and attach it to plvRoute; it stays null until they do.
     */
    protected CommonAdapter mRouteListAdapter;

    /**
     * Initializes the member widgets of the BaseFragment.
     */
    @Override
    protected void initView() {
        plvRoute = (PullToLoadMoreListView) findViewById(R.id.plv_route);
        linInvis = (LinearLayout) findViewById(R.id.lin_invis);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        // A refresh turns load-more back on before refreshData, since an earlier last page may
        // have switched it off.
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                plvRoute.setHasMore(true);
                refreshData();
            }
        });

        plvRoute.setOnItemClickListener(this);

        plvRoute.setHasMore(true);
        plvRoute.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more appends: the adapter is not reset and the call is not marked as a
                // refresh.
                loadData(false,false);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    /**
     * 加载数据
     */
    protected abstract void loadData(boolean resetAdapter, final boolean refresh);

    /**
     * 刷新数据
     */
    protected abstract void refreshData();
}
