/*
 * Browse-only map of a route library line on the shared run map: initData creates the map with the
 * back button hidden, mapLoaded draws the line, library marks are ignored, and the camera is
 * fitted to the line's bounds.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.json.route.RouteLibMark;
import com.neusoft.gbzydemo.ui.fragment.run.RunMapViewFragExRoute;

import java.util.List;

/**
 * 路迹浏览的地图界面
 *
 */
public class RouteMapViewFragment extends RunMapViewFragExRoute {

    /**
     * ARGB colour handed to the base class through getRouteLibLineColor.
     */
    protected int lineColor = 0xfffb8a40;

    @Override
    protected void initData(Bundle savedInstanceState) {

        //在activity执行onCreate时执行AmapView.onCreate（savedInstanceState），创建地图
        mapView.onCreate(savedInstanceState);
        initMap();
        imgBack.setVisibility(View.GONE);
    }

    @Override
    public void registeLister(Activity activity) {

    }

    @Override
    public void mapLoaded() {
        initRouteLine();
    }

    @Override
    protected int getRouteLibLineColor() {
        return lineColor;
    }

    /**
     * Library marks are deliberately not shown in this view.
     */
    @Override
    public void updateLibMaker(List<RouteLibMark> list){

    }

    /**
     * Only with a non-zero routeLibId does the camera fit the line's bounds with padding 150; any
     * exception is printed and the camera stays where it was.
     */
    @Override
    protected void moveMapCenter(){
        if (routeLibId != 0) {
            try {
                LatLngBounds.Builder boundsBuilder =  routeMLine.getBounds();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                        150));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Start and end markers: none for an empty list, and both on one point for a single location.
     */
    @Override
    protected void drawStartEnd(List<RunLocation> runL) {
        if (runL.size() != 0) {
            aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 1)
                    .position(new LatLng(runL.get(0).getLatitude(), runL.get(0).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start)).draggable(false));
            aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 1)
                    .position(new LatLng(runL.get(runL.size() - 1).getLatitude(), runL.get(runL.size() - 1).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_end)).draggable(false));
        }
    }
}
