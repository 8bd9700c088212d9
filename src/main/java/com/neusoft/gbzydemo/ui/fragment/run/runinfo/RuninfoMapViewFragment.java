/*
 * Shows a recorded route on an AMap map, optionally marks abnormal stretches in red, and captures
 * and uploads a cropped screenshot of the map. Drawing runs once, on a background DrawMapThread.
 * It starts when both the location list (via init) and the map's load callback are present,
 * whichever arrives second. The thread draws the route and runs the red-segment check when
 * setError enabled it. After a pause it checks whether a route image already exists on the server.
 * If none exists, a map screenshot is cropped, written to the image cache and uploaded, and the
 * local file is deleted on a status-0 response.
 */
package com.neusoft.gbzydemo.ui.fragment.run.runinfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.util.LogUtil;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.run.MarkerView;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * RuninfoMapViewFragment 地图
 */
public class RuninfoMapViewFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * isMapload records that onMapLoaded has fired. maploadEnable is cleared as soon as a draw
     * thread starts, so the route is drawn only once.
     */
    private boolean isMapload = false;
    private boolean maploadEnable = true;

    private List<RunLocation> locationList;

    /**
     * Route split into line segments by RunDataExUtil; filled in onDrawMap.
     */
    public List<List<LatLng>> mapList = new ArrayList<>();
    private List<PolylineOptions> lineOptions = new ArrayList<>();


    /**
     * Collects every point of the drawn segments; onDrawMap and hintMap use it to fit the camera.
     */
    LatLngBounds.Builder bounds = new LatLngBounds.Builder();


    private Handler mHandler = new Handler();

    private long routeId;

    boolean isError;
    /**
     * Selects the stride limit used in drawValidLine: 2.4 when 2, otherwise 8.
     */
    int version = 2;

    /**
     * 1 shows the ground overlay image over the map, 0 hides it.
     */
    int mapVisible = 1;

    /**
     * If the map has already loaded, drawing starts here. Otherwise onMapLoaded starts it once
     * this list is set.
     */
    public void init(List<RunLocation> locationList, long routeId) {
        this.routeId = routeId;

        this.locationList = locationList;
        if (isMapload && maploadEnable) {
            Thread thread = new Thread(new DrawMapThread());
            thread.start();
            maploadEnable = false;
        }
    }

    GroundOverlay gOverlay;

    /**
     * Toggles mapVisible. The overlay is created on first show, covering the region visible at
     * that moment. It sits at z-index 10, below the route lines (13) and red lines (14).
     */
    public void switchMapVisiable() {

        mapVisible = mapVisible == 0 ? 1 : 0;

        if (mapVisible == 0) {
            if (gOverlay != null) {
                gOverlay.setVisible(false);
            }
        } else {

            if (gOverlay == null) {
                gOverlay = aMap.addGroundOverlay(new GroundOverlayOptions()
                        .anchor(0.5f, 0.5f)
                        .transparency(0)
                        .image(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_map_f))
                        .positionFromBounds(aMap.getProjection().getVisibleRegion().latLngBounds).zIndex(10));
            } else {
                gOverlay.setVisible(true);
            }

        }


    }

    /**
     * Returns 1 when the first recorded point lies outside China according to GpsTransform.
     * Otherwise returns 0, including for a null or empty list.
     */
    public int isOutOfChina() {

        if (locationList == null) {
            return 0;
        } else {
            if (locationList.size() > 0) {
                if (GpsTransform.outOfChina(locationList.get(0).getLatitude(), locationList.get(0).getLongitude())) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_run_save_mapview);

    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.map);
    }

    /**
     * mapView.onCreate must run before initMap calls getMap. The lifecycle overrides below forward
     * pause, resume and destroy to the MapView as well.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setTiltGesturesEnabled(false);
            aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.setOnMapLoadedListener(this);
            aMap.setMapTextZIndex(5);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(1f));
        }
    }


    /**
     * Segments with fewer than two points are skipped, both as lines and for the bounds. The start
     * and end markers use the first and last recorded point. The extra markers come from the
     * "markers" entry of RunDataExUtil's route map.
     */
    public void onDrawMap() {
        mapList = RunDataExUtil.getMapLine(locationList);

        List<MarkerView> markers = (List<MarkerView>) RunDataExUtil.getRouteDataMap(getActivity(), mapList).get("markers");

        for (int i = 0; i < mapList.size(); i++) {
            if (mapList.get(i).size() >= 2) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(15).color(Color.argb(255, 251, 138, 64)).geodesic(true);
                for (LatLng latLng : mapList.get(i)) {
                    polylineOptions.add(latLng);
                    bounds.include(latLng);
                }
                lineOptions.add(polylineOptions);
            }

        }
        for (PolylineOptions line : lineOptions) {
            aMap.addPolyline(line).setZIndex(13);
        }


        if (locationList.size() > 0) {

            aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 0.5f).position(new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start)).perspective(false).draggable(false));

            aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 0.5f).position(new LatLng(locationList.get(locationList.size() - 1).getLatitude(), locationList.get(locationList.size() - 1).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_end)).perspective(false).draggable(false));
        }


        for (MarkerView bv : markers) {
            aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 0.5f).position(new LatLng(bv.getLat(), bv.getLng()))
                    .icon(BitmapDescriptorFactory.fromView(bv)).perspective(false).draggable(false));
        }


        // Fits the camera to all drawn points with 80 px padding. Any exception here is only
        // logged, so the overlay and the rest of the thread still run.
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 80));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Added after the camera move, so the overlay covers the fitted region.
        if (mapVisible == 1) {
            gOverlay = aMap.addGroundOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0)
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_map_f))
                    .positionFromBounds(aMap.getProjection().getVisibleRegion().latLngBounds).zIndex(10));
        }
    }

    @Override
    public void onMapLoaded() {
        isMapload = true;
        if (locationList != null && maploadEnable) {
            new Thread(new DrawMapThread()).start();
            maploadEnable = false;
        }
    }


    class DrawMapThread implements Runnable {

        /**
         * Does nothing if the fragment is detached. The 500 ms pause falls after drawing and
         * before the screenshot check, and that check is skipped once onScreenShot has set isSave.
         */
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }

            synchronized (this) {
                onDrawMap();
                if (isError) {
                    drawValidLine();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!isSave) {
                    checkMapShot();
                }
            }
        }

        /**
         * desc:  绘制异常路线
         * 每一百米取首尾点，如果配速值小于130、步长大于上限或步长不大于0，则该段画红色，否则跳过
         */
        int constHm = 100;

        /**
         * Checks each stretch between successive 100-unit marks of cumulative length, from point p
         * to the first point at or past the mark. When isTRouteError flags a stretch, its points
         * are queued for red drawing. perBm is recomputed from the current length so one long jump
         * is checked only once: a length of 350 sets the next mark to 400. A final partial stretch
         * with at least two points is checked as well, and drawErrLine then draws everything
         * queued.
         */
        public void drawValidLine() {

            // Upper limit on stride passed to isTRouteError.
            double maxBf = version == 2 ? 2.4 : 8;

            if (locationList != null) {
                double lc = 0;
                int p = 0;
                List<LatLng> temp = new ArrayList<>();
                int perBm = 1;

                for (int i = 0; i < locationList.size(); i++) {
                    temp.add(new LatLng(locationList.get(i).getLatitude(), locationList.get(i).getLongitude()));
                    lc = locationList.get(i).getLength();
                    if (lc >= constHm * perBm) {
                        if (isTRouteError(locationList.get(i), locationList.get(p), maxBf)) {//路线异常，加入红色线段
                            addVloidLine(temp);
                        }
                        p = i;
                        temp = new ArrayList<>();
                        temp.add(new LatLng(locationList.get(i).getLatitude(), locationList.get(i).getLongitude()));
                        perBm = (int) (locationList.get(i).getLength() / 100.0) + 1;
                    }

                }

                if (lc % 100 > 0) {
                    if (temp.size() > 1) {
                        if (isTRouteError(locationList.get(locationList.size() - 1), locationList.get(p), maxBf)) {//路线异常，加入红色线段
                            addVloidLine(temp);
                        }
                    }

                }
            }

            drawErrLine();
        }


        private List<List<LatLng>> volidLine = new ArrayList<>();

        /**
         * Copies the points into a new list in volidLine. At each pair of equal consecutive points
         * it starts another list and skips the repeated point. E.g. A, B, B, C, D gives [A, B] and
         * [C, D].
         */
        public void addVloidLine(List<LatLng> temp) {
            volidLine.add(new ArrayList<LatLng>());
            for (int i = 0; i < temp.size(); i++) {
                if (i == 0) {
                    volidLine.get(volidLine.size() - 1).add(temp.get(i));
                } else if (temp.get(i).equals(temp.get(i - 1))) {

                    volidLine.add(new ArrayList<LatLng>());
                    i = i + 1;
                    if (temp.size() > i) {
                        volidLine.get(volidLine.size() - 1).add(temp.get(i));
                    }

                } else {
                    volidLine.get(volidLine.size() - 1).add(temp.get(i));
                }
            }
        }


        /**
         * ps is the time per 1000 length units over the stretch, and stepc is the length per step.
         * The stretch is flagged when ps is below 130, when stepc exceeds maxbf, or when no steps
         * were added (stepc stays 0). E.g. 10 time units over 100 gives ps 100, which is flagged.
         * 30 over 100 with 50 steps gives ps 300 and stride 2.0, which is not flagged at limit
         * 2.4.
         */
        public boolean isTRouteError(RunLocation rlCurr, RunLocation rlLast, double maxbf) {
            //当前点到前一个大于该距离的点 时间差 距离差
            int timeSp = rlCurr.getCostTime() - rlLast.getCostTime();
            double tempLc = rlCurr.getLength() - rlLast.getLength();
            int ps = (int) (timeSp * 1000.0 / tempLc);

            int ts = rlCurr.getStep() - rlLast.getStep();
            double stepc = 0;
            if (ts > 0) {
                stepc = tempLc / ts;
            }

            return ps < 130 || stepc > maxbf || stepc <= 0;

        }


        /**
         * Draws each queued list as a red line. It again breaks the line where two consecutive
         * points are equal and skips the point after the repeat. Only the final piece of each list
         * is given z-index 14.
         */
        public void drawErrLine() {

            for (int i = 0; i < volidLine.size(); i++) {
                List<LatLng> latList = volidLine.get(i);
                PolylineOptions poRed = new PolylineOptions();
                poRed.width(15).color(Color.argb(255, 255, 0, 0)).geodesic(true);

                if (latList.size() > 0) {
                    poRed.add(latList.get(0));
                }


                for (int j = 1; j < latList.size(); j++) {
                    if (latList.get(j).equals(latList.get(j - 1))) {
                        aMap.addPolyline(poRed);
                        poRed = new PolylineOptions();
                        poRed.width(15).color(Color.argb(255, 255, 0, 0)).geodesic(true);
                        poRed.add(latList.get(j));
                        j = j + 1;
                    } else {
                        poRed.add(latList.get(j));
                    }
                }

                aMap.addPolyline(poRed).setZIndex(14);
            }
        }

    }


    /**
     * These values are read only when the draw thread runs, so they take effect only if set before
     * drawing starts.
     */
    public void setError(boolean b, int version) {

        isError = b;
        this.version = version;


    }

    /**
     * Re-fits the camera to the bounds collected by onDrawMap; any failure is only logged.
     */
    public void hintMap() {
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 80));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查截屏图片
     */
    private void checkMapShot() {

        // A map screenshot is requested only when the route image fails to load or loads as null,
        // so an image already on the server is not replaced.
        ImageLoader.getInstance().loadImage(ImageUrlUtil.getRouteHeadUrl(routeId), new ImageSize(64, 64), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtil.e("--onLoadingFailed-->");
                aMap.getMapScreenShot(RuninfoMapViewFragment.this);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    LogUtil.e("--onLoadingComplete-->");
                    aMap.getMapScreenShot(RuninfoMapViewFragment.this);

                }
            }
        });


    }

    /**
     * Cuts a full-width band, 180 dp plus 80 px tall, centred vertically. E.g. with h 1920 and 180
     * dp = 540 px, retY is (1920-540)/2-40 = 650 and the band is 620 px high.
     */
    public Bitmap ImageCrop(Bitmap bitmap) {

        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();

        int mH = ScreenUtil.dp2px(getActivity(), 180);
        int retY = (h - mH) / 2 - 40;
        return Bitmap.createBitmap(bitmap, 0, retY, w, mH + 80, null, false);
    }


    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        LogUtil.e("--onMapScreenShot-->");
        try {

            // The crop is written as PNG into a .jpg file; PNG ignores the quality value 30. The
            // upload follows only if compress succeeds.
            FileOutputStream fos = new FileOutputStream(FileUtil.getFile(ConstValue.RUN_IMAGECACHE_PATH + "/map", "/" + routeId + ".jpg"));
            boolean b = ImageCrop(bitmap).compress(Bitmap.CompressFormat.PNG, 30, fos);
            fos.flush();
            fos.close();

            LogUtil.e("--ImageCrop-->" + b);

            if (b) {
                uploadRouteImg(routeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void uploadRouteImg(long routeId) {


        // Same path that onMapScreenShot writes to. The local copy is deleted only when the
        // response has status 0.
        final String file = ConstValue.RUN_IMAGECACHE_PATH + "/map/" + routeId + ".jpg";

        ImageUploadUtil.uploadRouteMapHeadImg(AppContext.getInstance().getApplicationContext(), routeId, file, new HttpResponeListener<AlterHeadResp>() {
            @Override
            public void responeData(AlterHeadResp t) {
                if (t != null) {
                    if (t.getStatus() == 0) {
                        FileUtil.deleteFile(new File(file));
                    }
                }
            }
        });


    }

    public void setMapVisible(int mapVisible) {
        this.mapVisible = mapVisible;
    }


    /**
     * Set by onScreenShot; once true, the draw thread skips its screenshot check.
     */
    boolean isSave = false;

    public void onScreenShot() {
        isSave = true;
    }
}
