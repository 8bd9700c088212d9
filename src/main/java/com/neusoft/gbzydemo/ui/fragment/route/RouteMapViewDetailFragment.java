/*
 * Shows a route library line with its marks on the shared run map. Server marks arrive in
 * updateLibMaker and user-drawn marks in onDrawRouteMarker, and both are collected in routeMList.
 * On back, for the user's own edited route, uploadRouteM orders every mark along the line and
 * sends them. isRouteSelect and isMyRoute act only through restView, which initData calls.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.RouteMarkEntity;
import com.neusoft.gbzydemo.entity.json.route.RouteLibMark;
import com.neusoft.gbzydemo.entity.request.route.RouteLibMarkRequest;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.ui.fragment.run.RunMapViewFragExRoute;
import com.neusoft.gbzydemo.ui.view.route.RouteMarkerView;
import com.neusoft.gbzydemo.utils.run.GpsTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 路迹详情界面
 */
public class RouteMapViewDetailFragment extends RunMapViewFragExRoute {

    /**
     * restView reads both flags, so they must be set before initData, or restView must run again
     * afterwards.
     */
    private boolean isRouteSelect;
    private boolean isMyRoute;
    /**
     * ARGB colour handed to the base class through getRouteLibLineColor.
     */
    protected int lineColor = 0xfffb8a40;
    /**
     * Set only by onDrawRouteMarker; gates the upload on back.
     */
    private boolean isEdit=false;

    public void setRouteSelect(boolean isRouteSelect) {
        this.isRouteSelect = isRouteSelect;
    }

    public void setMyRoute(boolean myRoute) {
        isMyRoute = myRoute;
    }

    @Override
    protected int getRouteLibLineColor(){
        return lineColor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //在activity执行onCreate时执行AmapView.onCreate（savedInstanceState），创建地图
        mapView.onCreate(savedInstanceState);
        // Height of the bubble drawable, kept for the base class in markerHight.
        markerHight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_route_bubble). getHeight();
        initMap();
        restView();
    }

    /**
     * The marker button shows only for the user's own route outside route-select mode, since
     * route-select hides it whatever isMyRoute says.
     */
    public void restView(){
        runStart();
        relMenu.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
        imgPerosn.setVisibility(View.INVISIBLE);
        imgRoute.setVisibility(View.INVISIBLE);
        if(isMyRoute){
            imgMarker.setVisibility(View.VISIBLE);
        }else{
            imgMarker.setVisibility(View.INVISIBLE);
        }
        imgRouteShow.setVisibility(View.INVISIBLE);

        if(isRouteSelect){
            imgMarker.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The activity is finished first, and only then does the upload of edited marks start.
     */
    @Override
    public void onBackClick(){
        getActivity().finish();
        if(isMyRoute&&isEdit){
            uploadRouteM();
        }
    }

    /**
     * Each mark gets as its index the position, in the line's points, of the point nearest to it.
     * For example, marks nearest points 7 and 2 are sent in the order 2, 7. A mark with no equal
     * point keeps its earlier index.
     */
    public void uploadRouteM(){
        for(RouteMarkEntity rme:routeMList){
            int i=0;
            for(LatLng point:routeMLine.getLine().getPoints()){
                if(point.equals(routeMLine.getLine().getNearestLatLng(rme.getMarker().getPosition()))){
                    rme.setIndex(i);
                    break;
                }
                i++;
            }
        }
        Collections.sort(routeMList, new Comparator<RouteMarkEntity>() {
            @Override
            public int compare(RouteMarkEntity lhs, RouteMarkEntity rhs) {
                return lhs.getIndex().compareTo(rhs.getIndex());
            }
        });
        List<RouteLibMarkRequest> markers=new ArrayList<>();
        for(RouteMarkEntity rme:routeMList){
            RouteLibMarkRequest libR=new RouteLibMarkRequest();
            // Every mark goes out with coordinate type 2 and its map marker position, and its mark
            // type is the view type plus one, the inverse of the minus one in updateLibMaker.
            libR.setCoordinatesType(2);
            libR.setLat(rme.getMarker().getPosition().latitude);
            libR.setLon(rme.getMarker().getPosition().longitude);
            libR.setMarkType(rme.getRouteMarker().getType()+1);
            libR.setMarkName(rme.getRouteMarker().getMarkerName());
            markers.add(libR);
        }
        // Sends the whole ordered list as Gson JSON for routeLibId.
        HttpRouteApi.getInstance(mContext).
                updateRouteLibMarks(routeLibId, new Gson().toJson(markers), false, null);
    }

    @Override
    public void registeLister(Activity activity) {

    }

    @Override
    public void mapLoaded() {
        initRouteLine();
    }

    /**
     * 自动移动中心点
     */
    @Override
    protected void moveMapCenter(){
        showRoute();
    }

    /**
     * Coordinate type 1 is converted with transformFromWGSToGCJ, and other types are used as they
     * are. Server marks are neither editable nor draggable, yet they join routeMList, so an upload
     * sends them again.
     */
    @Override
    public void updateLibMaker(List<RouteLibMark> list){
        for(RouteLibMark rm:list){
            RouteMarkEntity re = new RouteMarkEntity();
            RouteMarkerView routeMarker=new RouteMarkerView(getActivity(),rm.getMarkType()-1);
            LatLng mP;
            if(rm.getCoordinatesType()==1){
                mP = GpsTransform.transformFromWGSToGCJ(new LatLng(rm.getLat(),rm.getLon()));
            }else{
                mP=new LatLng(rm.getLat(),rm.getLon());
            }
            routeMarker.setCanEdit(false);
            routeMarker.closeRouteMarkerClose(true);
            re.setRouteMarker(routeMarker);
            re.setMarker(aMap.addMarker(new MarkerOptions()
                    .period(1)
                    .anchor(0.5f, 1)
                    .position(mP)
                    .snippet(routeMarker.getMarkerName())
                    .icon(BitmapDescriptorFactory.fromView(routeMarker)).draggable(false)));
            routeMList.add(re);
        }
    }

    /**
     * A user-drawn mark is draggable and editable as canEdit allows, and it sets isEdit so that
     * back triggers an upload.
     */
    @Override
    protected void onDrawRouteMarker(int position,LatLng latlng){
        isEdit=true;
        RouteMarkEntity re = new RouteMarkEntity();
        RouteMarkerView routeMarker=new RouteMarkerView(getActivity(),position);
        routeMarker.setCanEdit(canEdit);
        re.setRouteMarker(routeMarker);
        re.setMarker(aMap.addMarker(new MarkerOptions()
                .period(1)
                .anchor(0.5f, 1)
                .position(latlng)
                .snippet(routeMarker.getMarkerName())
                .icon(BitmapDescriptorFactory.fromView(routeMarker)).draggable(true)));
        routeMList.add(re);
    }

    /**
     * Start and end markers go on the first and last location: an empty list draws nothing, and a
     * single location puts both on one point.
     */
    @Override
    protected void drawStartEnd(List<RunLocation> runL){
        if(runL.size()!=0){
            aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 1)
                    .position(new LatLng(runL.get(0).getLatitude(), runL.get(0).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start)).draggable(false));
            aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 1)
                    .position(new LatLng(runL.get(runL.size() - 1).getLatitude(), runL.get(runL.size() - 1).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_end)).draggable(false));
        }
    }
}
