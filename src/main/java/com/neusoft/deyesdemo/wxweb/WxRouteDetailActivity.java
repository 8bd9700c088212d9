/*
 * Shows a route's details when opened from a web entry. It reads the route library id, records it
 * in runinfoMap, and tells the server this route is the one to run. The route details are
 * requested only after that call answers. Both title-bar back and system back go to an existing
 * home tab or start one.
 */
package com.neusoft.deyesdemo.wxweb;

import android.os.Bundle;

import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;

/**
 * 穿线详情
 */
public class WxRouteDetailActivity extends RouteDetailActivity {
    @Override
    protected void initData(Bundle savedInstance) {
        // A missing "route_lib_id" extra gives 0.
        mRouteLibId = getIntent().getLongExtra("route_lib_id", 0);
        // runinfoMap gets the id before the server call, so it is already set when the details
        // load.
        runinfoMap.setRouteLibId(mRouteLibId);
        //明确需要穿哪条线
        HttpRouteApi.getInstance(mContext).toRunRouteLib(mRouteLibId, new HttpResponeListener() {
            @Override
            public void responeData(Object o) {
                // Loads the details only after the server has recorded the chosen route; false is
                // passed through unchanged.
                requestRouteDetail(false);
            }
        });
    }

    @Override
    protected void onTitleBackPressed() {
        // Sends title-bar back through the same home-tab check as system back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (ActivityManager.getActivityManager().activityIsExist(HomeTabActivity.class)) {
            finish();
        } else {
            startActivity(WxRouteDetailActivity.this, HomeTabActivity.class);
        }
    }
}
