/*
 * Shows one recorded route on an AMap map: initData asks HttpRunApi for the route bytes of the
 * intent's "id", and a non-null reply is posted to the UI thread through DrawMapThread.
 * onDrawRouteLibMap then parses the bytes into RunLocation points and draws them as a polyline. It
 * adds start and end markers and moves the camera to fit all points. The MapView gets the
 * activity's lifecycle calls forwarded, and drawing uses the aMap field that initMap sets.
 */
package com.neusoft.gbzydemo.ui.activity.test;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;

import java.util.List;

public class TestMapActivity extends BaseActivity {

	private MapView mapView;
	private AMap aMap;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.test_mapview);
		mapView = (MapView) findViewById(R.id.map);
		// The map view is created with the saved state before initMap asks it for its map.
		mapView.onCreate(savedInstance);
		initMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	public void initMap() {
		// The null check means repeated calls keep the first map and its settings instead of
		// reconfiguring.
		if (aMap == null) {
			aMap = mapView.getMap();

			// 去掉放大缩小按钮
			aMap.getUiSettings().setZoomControlsEnabled(false);
			// 设置不可以旋转地图
			aMap.getUiSettings().setRotateGesturesEnabled(false);
			// 设置不可以倾斜
			aMap.getUiSettings().setTiltGesturesEnabled(false);
			// logo 放在右下角
			aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
			// 比例尺控制空间是否可用。
			aMap.getUiSettings().setScaleControlsEnabled(true);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);

			aMap.setMyLocationEnabled(true);
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);

			// Zoom level 1 gives a wide starting view until a drawn route moves the camera to its
			// bounds.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(1.0f));
		}

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData(Bundle savedInstance) {

		// A missing "id" extra falls back to 0, which is still sent in the request.
		long id =getIntent().getLongExtra("id", 0);
		new HttpRunApi(this).getRouteContent(id, new HttpResponeListener<byte[]>() {

			@Override
			public void responeData(byte[] data) {
				if(data!=null){
					// Map drawing is posted to the UI thread; a null reply draws nothing.
					runOnUiThread(new DrawMapThread(data));
				}
			}
		});
	}


	public void onDrawRouteLibMap(byte[] data){
		List<RunLocation> runL = RunDataExUtil.getRoutePosition(data);
		// Returning here on a null or empty list guarantees that get(0) and get(size - 1) below
		// each have an element.
		if (runL == null || runL.size() == 0) {
			return;
		}
		LogUtil.e("--->"+runL.get(runL.size()-1).getLatitude()+"----"+runL.get(runL.size()-1).getLongitude());
		
		PolylineOptions linO = new PolylineOptions();
		// Every point is fed into the bounds as well, so the camera can later frame the whole
		// route.
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		linO.width(15).color(-292288).geodesic(true);
		for (int i = 0; i < runL.size(); i++) {
			linO.add(new LatLng(runL.get(i).getLatitude(), runL.get(i).getLongitude()));
			bounds.include(new LatLng(runL.get(i).getLatitude(), runL.get(i).getLongitude()));
		}
		aMap.addPolyline(linO);
		// The start marker sits on the first point; anchor(0.5, 1) puts the icon's bottom centre
		// on the position.
		aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 1f)
		.position(new LatLng(runL.get(0).getLatitude(), runL.get(0).getLongitude()))
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start))
		.draggable(false));
		
		aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 1f)
		.position(new LatLng(runL.get(runL.size()-1).getLatitude(), runL.get(runL.size()-1).getLongitude()))
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_end))
		.draggable(false));
		
		// A failure to fit the camera is caught and printed, so the polyline and markers already
		// added stay on the map.
		try{
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Carries the route bytes into onDrawRouteLibMap on the UI thread, as initData posts it.
	 */
	class DrawMapThread implements Runnable{
		byte[] routeData;
		
		public DrawMapThread(byte[] data){
			routeData=data;
		}
		
		

		@Override
		public void run() {
			onDrawRouteLibMap(routeData);
		}
	}	
	
}
