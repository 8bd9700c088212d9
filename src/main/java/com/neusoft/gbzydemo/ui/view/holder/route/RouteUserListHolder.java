/*
 * Adapts the route list row for a user's own routes: it hides the add-route area, shows the
 * start-route area, and switches it between start and cancel. The choice depends on whether this
 * row's route-library id equals RouteUtil's current route. setData binds the base row first and
 * then refreshes that switch. A click on the start area either cancels the current route or starts
 * this one.
 */
package com.neusoft.gbzydemo.ui.view.holder.route;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.route.RouteUtil;

/****************************
 * 路线详细 - 用户路线列表
 ****************************/
public class RouteUserListHolder extends RouteListViewHolder implements
        View.OnClickListener {

    protected ImageView imgStart;
    protected TextView txtStartSwitch;

    public RouteUserListHolder(Context mContext, CommonAdapter adapter) {
        super(mContext, adapter);
    }

    @Override
    protected void initViewHolder() {
        // The base call must come first, because it provides linAddRoute and linStartRoute, which
        // are changed right after.
        super.initViewHolder();
        linAddRoute.setVisibility(View.GONE);
        linStartRoute.setVisibility(View.VISIBLE);
        imgStart = (ImageView) findViewById(R.id.img_start);
        txtStartSwitch = (TextView) findViewById(R.id.txt_start_switch);
    }

    @Override
    public void setData(int position, RouteItem routeItem) {
        super.setData(position, routeItem);
        setRouteAction();
    }

    /* 设置启动与取消UI */
    protected void setRouteAction() {
        // 启动 - 取消操作
        if (mRouteItem.getRouteLibId() == RouteUtil.getCurrRoute()) {
            // This branch is taken when the row's route is the current one: the start icon hides
            // and the switch shows 取消, selected. Otherwise it shows 启用路线, unselected.
            imgStart.setVisibility(View.GONE);
            txtStartSwitch.setText("取消");
            txtStartSwitch.setSelected(true);
        } else {
            imgStart.setVisibility(View.VISIBLE);
            txtStartSwitch.setText("启用路线");
            txtStartSwitch.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_start_route: // 启动，取消路线
                // Uses the same test as setRouteAction. If the route is current, it is cancelled
                // and the row redraws at once. Otherwise onStartAction runs, which saves the new
                // route but does not redraw the row itself.
                if (mRouteItem.getRouteLibId() == RouteUtil.getCurrRoute()) {
                    RouteUtil.cancelCurrRoute();
                    setRouteAction();
                } else {
                    onStartAction();
                }
                break;
        }
    }

    protected void onCancelAction() {
        RouteUtil.startRoute(mContext, 0L);
        RouteUtil.cancelCurrRoute();
    }

    /* 启动路线按钮事件 */
    protected void onStartAction() {
        // The route is started with its library id and then saved as current, so a later
        // setRouteAction on this row shows 取消.
        RouteUtil.startRoute(mContext, mRouteItem.getRouteLibId());
        RouteUtil.saveCurrRoute(mRouteItem.getRouteLibId());
    }
}
