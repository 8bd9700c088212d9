/*
 * Route row whose cancel and start hooks open the user's route: cancel passes id 0, and start
 * passes the bound route's library id.
 */
package com.neusoft.gbzydemo.ui.view.holder.route;

import android.content.Context;
import android.view.View;

import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.route.RouteUtil;

public class RouteLocationUserListHolder extends RouteUserListHolder implements View.OnClickListener {
    public RouteLocationUserListHolder(Context mContext, CommonAdapter routeListAdapter) {
        super(mContext, routeListAdapter);
    }

    protected void onCancelAction() {
        // Zero is passed as the route library id when cancelling.
        RouteUtil.startMyRoute(this.mContext, 0L);
    }

    protected void onStartAction() {
        RouteUtil.startMyRoute(this.mContext, this.mRouteItem.getRouteLibId());
    }
}
