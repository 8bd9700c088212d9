/*
 * Shows the user's own route libraries ten at a time and keeps them in the static
 * RouteUtil.mUserRouteList, which the adapter displays and RouteSearchFragment copies. onStart
 * fetches the first page when isReload is set or nothing is loaded. Otherwise it only re-sorts the
 * cached list around the current route. The first page and a pull-to-refresh replace the shared
 * list, later pages append to it, and onDestroy empties it.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.entity.json.route.RouteList;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.route.RouteUserListHolder;
import com.neusoft.gbzydemo.utils.route.RouteUtil;

public class RouteUserFragment extends RouteListFragment
{
    /**
     * Stays true until a reply has been applied; while it is set, every onStart reloads from the
     * first page.
     */
    protected boolean isReload = true;

    @Override
    protected void initView()
    {
        super.initView();
        initAdapter();
    }

    protected void initAdapter()
    {
        mRouteListAdapter = new CommonAdapter<RouteItem>(getActivity(), RouteUserListHolder.class);
        plvRoute.setAdapter(mRouteListAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (isReload || mRouteListAdapter.getData().size() == 0)
        {
            loadData(true, true);
        }
        else
        {
            // Re-sorts the cached routes for the current route and redraws them without sending a
            // request.
            RouteUtil.resortUserRouteLib(RouteUtil.getCurrRoute());
            mRouteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(final boolean isFirst, boolean loading)
    {
        // The offset for the next page is the number of rows already shown, for example 20 after
        // two full pages.
        int start = isFirst ? 0 : mRouteListAdapter.getCount();
        if (getActivity() != null)
        {
            new HttpRouteApi(getActivity()).getMyRouteLibList(start, 10, RouteUtil.getCurrRoute(), isFirst,
                    new HttpResponeListener<RouteList>() {
                        @Override
                        public void responeData(RouteList data)
                        {

                            // Load-more state is ended on every later-page reply, even one that is
                            // then dropped.
                            if (!isFirst)
                            {
                                plvRoute.loadMoreComplete();
                            }
                            // Null replies, replies that arrive after detach and replies with
                            // status 1 are ignored.
                            if (data != null && getActivity() != null && !(data.getStatus() == 1))
                            {
                                if (isFirst)
                                {
                                    // The first page replaces the shared list with the reply's own
                                    // list object rather than a copy.
                                    RouteUtil.mUserRouteList = data.getList();
                                }
                                else
                                {
                                    RouteUtil.mUserRouteList.addAll(data.getList());
                                }
                                mRouteListAdapter.setData(RouteUtil.mUserRouteList);
                                isReload = false;
                                // A full page of 10 means more may follow; for example, a page of
                                // 7 items turns loading more off.
                                plvRoute.setHasMore(!(data.getList().size() < 10));
                            }
                        }

                    });
        }
    }

    @Override
    protected void refreshData()
    {
        new HttpRouteApi(getActivity()).getMyRouteLibList(0, 10, RouteUtil.getCurrRoute(), false,
                new HttpResponeListener<RouteList>() {
                    @Override
                    public void responeData(RouteList data)
                    {
                        // The refresh indicator is stopped before the reply is checked, so a
                        // failed refresh also ends it.
                        ptr.refreshComplete();
                        if (data != null && getActivity() != null && !(data.getStatus() == 1))
                        {
                            RouteUtil.mUserRouteList = data.getList();
                            mRouteListAdapter.setData(RouteUtil.mUserRouteList);
                            isReload = false;
                            plvRoute.setHasMore(!(data.getList().size() < 10));
                        }
                    }

                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        RouteItem entity = (RouteItem) mRouteListAdapter.getItem(position);
        bundle.putLong("route_lib_id", entity.getRouteLibId());
        // Opens the detail screen with request code 4097; onActivityResult only forwards to the
        // superclass.
        startActivityForResult(getActivity(), RouteDetailActivity.class, 4097,
                bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Empties the shared static list, and every other screen that reads
        // RouteUtil.mUserRouteList sees this.
        RouteUtil.mUserRouteList.clear();
    }
}
