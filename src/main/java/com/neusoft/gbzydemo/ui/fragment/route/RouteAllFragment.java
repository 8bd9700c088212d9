/*
 * Shows the whole route library in a pull-to-refresh list, loaded either by filter and order codes
 * or, after a destination search, by destination. A copy of the filter bar is inflated as a list
 * header, and the pinned bar linInvis is shown once the list scrolls past its second item; every
 * label change is therefore written to both copies. Results are kept in the static mAllRouteList,
 * which outlives the fragment: onStart reuses it when it is non-empty, and otherwise triggers an
 * automatic refresh. The filter, order and search screens are opened for a result, and their
 * answers reload the list from the start.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.entity.json.route.RouteList;
import com.neusoft.gbzydemo.entity.sys.route.RouteFilterEntity;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.activity.route.RouteFilterActivity;
import com.neusoft.gbzydemo.ui.activity.route.RouteSearchActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.route.RouteAllListHolder;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.route.RouteUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：全部路线
 *
 */
public class RouteAllFragment extends RouteListFragment implements AbsListView.OnScrollListener {

    /**
     * Shared across instances: clearRoute empties it, a first-page response replaces it, and a
     * later page appends to it.
     */
    public static List<RouteItem> mAllRouteList = new ArrayList<>();

    /**
     * FILTER and ORDER serve both as request codes and as the show type put in the bundle and read
     * back from the result.
     */
    private final int FILTER = 0;
    private final int ORDER = 1;

    private TextView txtFilter, txtOrder, txtKeyWord;

    private TextView txtFilterHeader, txtOrderHeader, txtKeyWordHeader;

    private String mCity = "全部";

    /**
     * These defaults match the values and labels restored after a destination search.
     */
    private int mFilter = 7;
    private int mOrder = 1;

    /**
     * Once a destination search has set this, it stays true, so every later refresh, load-more or
     * filter change also searches by destination.
     */
    private boolean loadByDest = false;

    /**
     * Starts as the current city name; after a destination search it holds the chosen place's
     * city, while the keyword labels show the place's name.
     */
    private String mKeyWord = LatlngUtil.getCityName();

    private final int ACTIVITY_REQUEST_FOR_SEARCH = 1;

    @Override
    protected void initView() {
        super.initView();
        mRouteListAdapter = new CommonAdapter<>(getActivity(), RouteAllListHolder.class);
        plvRoute.setAdapter(mRouteListAdapter);
        initOrderFilter();
        plvRoute.setOnScrollListener(this);
    }

    /**
     * 初始化筛选框
     */
    private void initOrderFilter() {
        txtFilter = (TextView) findViewById(R.id.rbtn_filter);
        txtOrder = (TextView) findViewById(R.id.rbtn_order);
        txtKeyWord = (TextView) findViewById(R.id.txt_keyword);
        findViewById(R.id.lin_search).setOnClickListener(this);
        txtFilter.setOnClickListener(this);
        txtOrder.setOnClickListener(this);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_route_filter, null);
        txtFilterHeader = (TextView) view.findViewById(R.id.rbtn_filter);
        txtOrderHeader = (TextView) view.findViewById(R.id.rbtn_order);
        txtKeyWordHeader = (TextView) view.findViewById(R.id.txt_keyword);
        view.findViewById(R.id.lin_search).setOnClickListener(this);
        txtFilterHeader.setOnClickListener(this);
        txtOrderHeader.setOnClickListener(this);
        // The header is not selectable and shifts every row position by one, which is why
        // onItemClick subtracts 1.
        plvRoute.addHeaderView(view, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        txtKeyWord.setText(mKeyWord);
        txtKeyWordHeader.setText(mKeyWord);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAllRouteList.size() == 0) {
            // With nothing cached, a refresh is triggered after 300 ms; otherwise the cached list
            // is shown without a request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptr.autoRefresh();
                }
            }, 300);
        } else {
            mRouteListAdapter.setData(mAllRouteList);
            mRouteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData(boolean isFirst, boolean loading) {
        if (!loadByDest) {
            loadRouteByType(isFirst, loading);
        } else {
            loadRouteByDest(isFirst, loading);
        }
    }

    /**
     * 加载某个地址的相关路线
     *
     * @param loading 是否是显示loading
     */
    private void loadRouteByDest(boolean isFirst, boolean loading) {
        // page is 0 for a first load and otherwise the adapter's row count, so it works as an
        // offset: after two pages of 10 the next request passes 20.
        int page = isFirst ? 0 : mRouteListAdapter.getCount();
        new HttpRouteApi(getActivity()).searchRouteLibByDestination(mFilter, mOrder, mKeyWord,
                page, 10, loading, new ResponeListener(isFirst));
    }

    /**
     * 根据筛选项加载路线
     *
     * @param loading 是否是显示loading
     */
    private void loadRouteByType(boolean isFirst, boolean loading) {
        int page = isFirst ? 0 : mRouteListAdapter.getCount();
        new HttpRouteApi(getActivity()).getRouteLibListByType(mFilter, mOrder,
                page, 10, loading, new ResponeListener(isFirst));
    }

    @Override
    protected void refreshData() {
        // A refresh reloads the first page without showing the loading indicator.
        loadData(true, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rbtn_filter) {
            startActivityForResult(getActivity(), RouteFilterActivity.class, FILTER, getBundle(FILTER));
        } else if (v.getId() == R.id.rbtn_order) {
            startActivityForResult(getActivity(), RouteFilterActivity.class, ORDER, getBundle(ORDER));
        } else if (v.getId() == R.id.lin_search) {
            onSearchAction();
        }
    }

    /**
     * 显示搜索页面
     */
    private void onSearchAction() {
        Bundle bundle = new Bundle();
        List<RouteItem> routeItems = new ArrayList<>();
        // The search screen receives the user's routes followed by the loaded library routes, for
        // local matching.
        routeItems.addAll(RouteUtil.mUserRouteList);
        routeItems.addAll(mAllRouteList);
        bundle.putSerializable("arg_local_route", (Serializable) routeItems);
        startActivityForResult(getActivity(), RouteSearchActivity.class, ACTIVITY_REQUEST_FOR_SEARCH, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position counts the header row, so 1 is subtracted to get the adapter index.
        bundle.putLong("route_lib_id", ((RouteItem) mRouteListAdapter.getItem(position - 1)).getRouteLibId());
        startActivityForResult(getActivity(), RouteDetailActivity.class,
                4097, bundle);
    }

    private Bundle getBundle(int showType) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_show_type", showType);
        bundle.putString("filter", String.valueOf(mFilter));
        bundle.putString("order", String.valueOf(mOrder));
        // The labels are read from the views found by id in the fragment layout, not from the
        // header copies.
        bundle.putString("filter_name", ((TextView) findViewById(R.id.rbtn_filter)).getText().toString());
        bundle.putString("order_name", ((TextView) findViewById(R.id.rbtn_order)).getText().toString());
        bundle.putString("key_word", mKeyWord);
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 with data carries a choice from the filter screen; the show type inside
        // data, not the request code, decides which menu it came from.
        if (resultCode == 0 && data != null) {
            int type = data.getIntExtra("intent_show_type", FILTER);
            RouteFilterEntity entity = (RouteFilterEntity) data.getSerializableExtra(
                    "intent_filter_result");
            if (type == FILTER) { //筛选菜单
                txtFilter.setText(entity.getName());
                txtFilterHeader.setText(entity.getName());
                // The chosen entity's id must parse as an integer; it becomes the code sent with
                // the next load.
                mFilter = Integer.parseInt(entity.getId());
                loadData(true, true);
            } else if (type == ORDER) {   //排序菜单
                txtOrder.setText(entity.getName());
                // The header copy shows only the first four characters of the order name.
                txtOrderHeader.setText(entity.getName().substring(0, 4));
                mOrder = Integer.parseInt(entity.getId());
                loadData(true, true);
            } else {    //搜索菜单
                onSearchAction();
            }
        } else if (requestCode == ACTIVITY_REQUEST_FOR_SEARCH
                && resultCode == RouteDestSearchFragment.ACTIVITY_RESULT_FOR_DEST_SEARCH
                && data != null) {
            // A destination result without a key changes nothing.
            LocationListEntity key = (LocationListEntity) data.getSerializableExtra("search_key");
            if (key != null) {
                mKeyWord = StringUtil.getText(key.getCity());
                txtKeyWord.setText(StringUtil.getText(key.getName()));
                txtKeyWordHeader.setText(StringUtil.getText(key.getName()));
                // A destination search resets filter and order to their defaults together with
                // their labels.
                mFilter = 7;
                mOrder = 1;
                txtFilter.setText("官方");
                txtOrder.setText("离我最近");
                txtFilterHeader.setText("官方");
                txtOrderHeader.setText("离我最近");
                loadByDest = true;
                //加载新的相关路线
                loadRouteByDest(true, true);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        plvRoute.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        plvRoute.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The pinned filter bar appears once the first visible item is at position 2 or beyond,
        // for example after the header and one route have scrolled off.
        if (firstVisibleItem >= 2) {
            linInvis.setVisibility(View.VISIBLE);
        } else {
            linInvis.setVisibility(View.GONE);
        }
    }

    public void clearRoute() {
        mAllRouteList.clear();
    }

    /**
     * 数据返回的处理
     */
    class ResponeListener extends HttpResponeListener<RouteList> {
        /**
         * Tells responeData whether to replace the cached list or append to it.
         */
        private boolean isFirst;

        public ResponeListener(boolean first) {
            this.isFirst = first;
        }

        @Override
        public void responeData(RouteList routeList) {
            // Both the load-more and refresh indicators are closed on every response, whichever
            // one started the request.
            plvRoute.loadMoreComplete();
            ptr.refreshComplete();
            // The response is dropped if it is null, has no list, or the fragment is no longer
            // attached to an activity.
            if (routeList != null && getActivity() != null && routeList.getList() != null) {
                if (isFirst) {
                    // The first page replaces the static list with the response's own list and
                    // turns load-more back on; later pages append to it.
                    mAllRouteList = routeList.getList();
                    plvRoute.setHasMore(true);
                } else {
                    mAllRouteList.addAll(routeList.getList());
                }
                mRouteListAdapter.setData(mAllRouteList);
                // A page shorter than the requested 10 turns load-more off.
                if (routeList.getList().size() < 10) {
                    plvRoute.setHasMore(false);
                }
                if (mRouteListAdapter.isEmpty()) {
                    showToast("没有相关路线");
                }
            }
        }
    }

}
