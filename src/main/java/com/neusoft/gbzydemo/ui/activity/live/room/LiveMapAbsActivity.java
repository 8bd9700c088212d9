/*
 * Base screen for a live map: it sets up an AMap inside a MapView, feeds location fixes to
 * subclasses and to the map's my-location layer, and turns app broadcasts into hook calls.
 * Subclasses must assign mapView before initData, initMap or any lifecycle callback runs, because
 * every one of them dereferences it. Location requests start in onResume and stop in onPause.
 * Fixes arrive through onLocationChanged and go to locationChanged, then to the listener that AMap
 * handed over in activate. Broadcasts only arrive after registReciever has been called.
 */
package com.neusoft.gbzydemo.ui.activity.live.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.neusoft.gbzy.service.LocationService;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements LocationSource so the map's own location layer is driven by the fixes this activity
 * receives, not by a separate provider.
 */
public abstract class LiveMapAbsActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnInfoWindowClickListener {

    public static final String LIVE_RES_ID ="resId";

    public static final String LIVE_RES_NAME ="resName";

    public static final String LIVE_THEME_IMG = "themeImage";

    public static final String LIVE_SIZE = "livesize";

    public static final int LIVE_CHANGE_RESULT_SETTINGS = 0x000f;
    // 缓存角度
    protected int cacheDire;

    protected PreferenceUtil preUtil;

    /**
     * Last fix with error code 0. It stays null until the first good fix, so location() does
     * nothing before then.
     */
    protected AMapLocation currLoc;

    // 地图
    protected AMap aMap;

    // 地图视图
    protected MapView mapView;

    // 设置定位方式
    protected LocationSource.OnLocationChangedListener mListener;

    // 俱乐部成员
    protected Set<Long> clubMembSet = new HashSet<Long>();

    // 接收成员位置、聊天消息和开始直播的广播
    protected BroadcastReceiver locaReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps only members whose user id is in clubMembSet and whose status is not 2.
            // Example: ids 5 and 7 arrive, the set holds {5}, and id 5 has status 1, so only id 5
            // is forwarded.
            if ("action_receive_friendlocation".equals(intent.getAction())) {
                List<MemberLocation> data = (List<MemberLocation>) intent.getSerializableExtra("msg_member");
                List<MemberLocation> clubMember = new ArrayList<MemberLocation>();
                for (MemberLocation ml : data) {
                    if (clubMembSet.contains(ml.getUserId())) {
                        if (ml.getStatus() != 2) {
                            clubMember.add(ml);
                        }
                    }
                }
                // Skips the subclass call when no club member survives the filter, so
                // updateMemberLocation never gets an empty list from here.
                if (clubMember.size() > 0) {
                    updateMemberLocation(clubMember);
                }
            } else if ("action_message_receice_chat".equals(intent.getAction())) {
                // A missing club id extra becomes 0, which is passed on to recieverMsg as is.
                long cId = intent.getLongExtra("intent_club_id", 0L);
                recieverMsg(cId);
            }else if("action_message_start_live".equals(intent.getAction())){
                int status = intent.getIntExtra("action_message_start_live",0);
                // An extra value of 2 chooses the GPS live path. Any other value, including a
                // missing extra that reads as 0, starts the normal live path.
                if(status==2){
                    gotoRunLiveByGPShz();
                }else{
                    gotoRunLive();
                }
            }
        }

    };

    /**
     * 初始化地图
     */
    protected void initMap() {
        preUtil = AppContext.getInstance().getPreUtils();
        // This guard makes a repeated initMap call leave the existing map, its listeners and its
        // camera alone. It also means preUtil is the only thing refreshed on later calls.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapClickListener(LiveMapAbsActivity.this);
            aMap.setOnMarkerClickListener(LiveMapAbsActivity.this);
            initMyLocType();
            // 隐藏系统地图定位的图标
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // 设置数字放大缩小按钮不显示
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setTiltGesturesEnabled(false);
            // 设置地图logo位置
            aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
            // 设置比例尺
            aMap.getUiSettings().setScaleControlsEnabled(true);
            // 显示定位层
            aMap.setMyLocationEnabled(true);
            // Preference value 0, or no saved value, gives the normal map. Any other stored value
            // gives the satellite map.
            int mapType = preUtil.getInt("map_type", 0);
            if (mapType == 0) {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            } else {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            }
            // Opens at zoom 6 on the saved coordinates, which are stored as floats. When they are
            // absent it uses ConstValue.SHLATLNG.
            LatLng centerLat = new LatLng(preUtil.getFloat("pre_location_lat", (float) ConstValue.SHLATLNG.latitude),
                    preUtil.getFloat("pre_location_lon", (float) ConstValue.SHLATLNG.longitude));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLat, 6F));
        }
    }

    /**
     * 设置我的位置的样式
     */
    protected void initMyLocType() {
    }

    /**
     * 改变地图样式 ,卫星视图和普通视图
     */
    protected void changeMapType() {
        // Only flips the current map's type. It does not write map_type, so the next initMap on a
        // new map reads the old preference.
        if (aMap.getMapType() == AMap.MAP_TYPE_NORMAL) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mapView.onCreate(savedInstance);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // AMap calls this once setMyLocationEnabled(true) is on. Later fixes are pushed into this
        // listener from onLocationChanged.
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * 移动到当前位置
     */
    protected void location() {
        if (currLoc != null) {
            // Zooms much closer (18) than the initial overview zoom of 6.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currLoc.getLatitude(),
                    currLoc.getLongitude()), 18f));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Paired with the unregister in onPause, so fixes arrive every 2000 ms only while the
        // screen is in the foreground.
        regiterLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        LocationService.getInstance(LiveMapAbsActivity.this).unRegistLocationListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the bundle that initData later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * 注册定位
     */
    protected void regiterLocation() {
        // 高德
        LocationService.getInstance(this).requestAMapLocation(this, 2000);
    }

    /**
     * 设置广播
     */
    protected void registReciever() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_receive_friendlocation");
        filter.addAction("action_message_receice_chat");
        filter.addAction("action_message_start_live");
        // Android 13 and later need an export flag for receivers registered at runtime.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(locaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locaReceiver, filter);
        }
    }

    /**
     * 位置改变时
     * @param location
     */
    protected abstract void locationChanged(AMapLocation location);


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means a successful fix. Failed or null fixes are dropped, so currLoc always
        // holds the last good position.
        if (location != null && location.getErrorCode() == 0) {
            currLoc = location;
            locationChanged(currLoc);
            // The subclass hook runs before the bearing is overwritten with cacheDire, so
            // locationChanged sees the provider's bearing. The same object, which currLoc also
            // points to, then carries cacheDire when it reaches the map layer.
            if (!ObjectUtil.isNullOrEmpty(mListener)) {
                location.setBearing(cacheDire);
                mListener.onLocationChanged(location);
            }
        }
    }

    /**
     * 初始化俱乐部成员
     */
    protected void initClubMember() {
    }



    /**
     * 更新成员实时位置
     * @param clubMember
     */
    protected abstract void updateMemberLocation(List<MemberLocation> clubMember);

    /**
     * 开始直播
     */
    protected void gotoRunLive(){};

    /**
     * 开始gps直播
     */
    protected void gotoRunLiveByGPShz(){};

    /**
     * 接收广播
     * @param cId
     */
    protected void recieverMsg(long cId){};
}
