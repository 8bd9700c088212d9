/*
 * Shows same-city user route lists with the inherited user-route behaviour, using
 * RouteLocationUserListHolder rows.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.route.RouteLocationUserListHolder;

/**
 * 同城等用户路迹列表
 */
public class RouteLocationUserFragment extends RouteUserFragment{




    /**
     * 路迹区域的展示
     */
    @Override
    public void initAdapter() {
        mRouteListAdapter = new CommonAdapter<>(getActivity(), RouteLocationUserListHolder.class);
        plvRoute.setAdapter(mRouteListAdapter);
    }

}
