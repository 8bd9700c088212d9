/*
 * Hosts HomeMapViewFragment, which shows the current route and the positions of other members on a
 * map. The route id is read when the view is built and read again in onNewIntent, so a reused
 * instance switches to the new route, redraws it and clears progress. Member positions arrive by a
 * broadcast registered in initData and unregistered in onDestroy.
 */
package com.neusoft.gbzydemo.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteLibMark;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.receiver.JpushReceiver;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.home.HomeMapViewFragment;
import com.neusoft.gbzydemo.utils.route.RouteUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;

import java.util.List;

public class HomeLocationActivity extends BaseActivity {

    HomeMapViewFragment homeMap;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_home_location);
    }

    @Override
    protected void initView() {
        homeMap = new HomeMapViewFragment();
        // 设置mapView 的递呈线ID
        routeLibId = RouteUtil.getCurrRoute();
        homeMap.setRouteLibId(routeLibId);
        instantiateFrament(R.id.frg_location, homeMap);
    }

    long routeLibId;

    @Override
    protected void onNewIntent(Intent intent) {
        // When an existing instance is brought back, the route is re-read, its line redrawn and
        // the recorded progress reset, in that order.
        super.onNewIntent(intent);
        routeLibId = RouteUtil.getCurrRoute();
        homeMap.setRouteLibId(routeLibId);
        homeMap.updateRouteLine();// 更新路线
        homeMap.resetRoute();//清空路程信息
    }

    @Override
    protected void initData(Bundle savedInstance) {
        registReciever();
        // Clears the static notification held by JpushReceiver when this screen opens.
        JpushReceiver.notification = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(locaReceiver);
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        private RouteLibMark currMarker;

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                homeMap.changeMyLocation(location);
            }
        }

        private void changeMyL(LatLng latlng, List<RouteLibMark> markers) {
            // 有递呈线
            if (routeLibId != 0) {
                for (RouteLibMark marker : markers) {
                    LatLng mP = null;
                    if (marker.getCoordinatesType() == 1) {
                        mP = GpsTransform.transformFromWGSToGCJ(new LatLng(marker.getLat(), marker.getLon()));
                    } else {
                        mP = new LatLng(marker.getLat(), marker.getLon());
                    }
                    int dis = Math.round(AMapUtils.calculateLineDistance(latlng, mP));
                    // 100M内的标点
                    if (dis < 100) {
                        // 不是上次触及的点
                        if (currMarker == null || currMarker.getId() != marker.getId()) {
                            String content = "距离" + marker.getMarkName() + "还有" + dis + "米...";
                            currMarker = marker;
                            break;
                        }
                    }
                }
            }
        }
    };

    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_receive_friendlocation".equals(intent.getAction())) {
                // The cast is unchecked. The extra must be a serializable List of MemberLocation,
                // and the list is passed to the map unchanged.
                List<MemberLocation> data = (List<MemberLocation>) intent.getSerializableExtra("msg_member");
                homeMap.updateMemberLocation(data);
            }
        }
    }

    LocationReceiver locaReceiver;

    private void registReciever() {
        locaReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_receive_friendlocation");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(locaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locaReceiver, filter);
        }
    }
}
