/*
 * Shows one fixed place on an AMap map, with a custom info window built from the name, short
 * address and avatar URL passed in the launching Intent. initData reads the extras into fields and
 * then calls initMap, which configures the map and registers the activity as the load, map-click
 * and marker-click listener. The marker itself is added only in onMapLoaded. The inner info-window
 * adapter reads the same fields, so they must be set before the map finishes loading. The MapView
 * lifecycle is forwarded from initData, onPause, onResume and onDestroy.
 */
package com.neusoft.gbzydemo.ui.activity.common.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

public class LocationAddrMapActivity extends BaseActivity implements
		AMap.OnMapLoadedListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener {

	/**
	 * Intent extra keys a caller uses to describe the place; the two coordinates are read as
	 * doubles and the other three as strings.
	 */
	public static final String INTENT_KEY_LOCATION_ADDR_LAT = "lat";// 纬度
	public static final String INTENT_KEY_LOCATION_ADDR_LNG = "lng";// 经度
	public static final String INTENT_KEY_LOCATION_ADDR = "addr";// 简写地址
	public static final String INTENT_KEY_LOCATION_HEAD = "head_url";// 头像url
	public static final String INTENT_KEY_LOCATION_NAME = "name";// 地点名称

	private AMap aMap;
	private MapView mapView;
	private String addr = "";
	private String headUrl = "";
	private String name = "";
	private Marker lMarker;
	private LatLng mLatLng;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_location_map);
	}

	@Override
	protected void initView() {
		mapView = (MapView) findViewById(R.id.map);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// MapView needs its own onCreate before getMap is called in initMap, so this must stay
		// first.
		mapView.onCreate(savedInstance);
		initTitle("地点");

		// Missing coordinate extras fall back to fixed defaults, while missing string extras leave
		// the fields null.
		final double lat = getIntent().getDoubleExtra(
				INTENT_KEY_LOCATION_ADDR_LAT, 31.232546);
		final double lng = getIntent().getDoubleExtra(
				INTENT_KEY_LOCATION_ADDR_LNG, 121.481528);
		addr = getIntent().getStringExtra(INTENT_KEY_LOCATION_ADDR);
		headUrl = getIntent().getStringExtra(INTENT_KEY_LOCATION_HEAD);
		name = getIntent().getStringExtra(INTENT_KEY_LOCATION_NAME);
		mLatLng = new LatLng(lat, lng);
		initMap();
	}

	/**
	 *初始化AMap对象
	 */
	public void initMap() {
		// The null check makes the listener and UI setup run only once, even if initMap is called
		// again.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
		    aMap.setInfoWindowAdapter(new LocaMarkerInfo());
		    aMap.getUiSettings().setMyLocationButtonEnabled(false); 
			aMap.getUiSettings().setRotateGesturesEnabled(false);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setTiltGesturesEnabled(false);
			aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
			aMap.getUiSettings().setScaleControlsEnabled(true);
			aMap.setMyLocationEnabled(true);
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		}
	}

	@Override
	public void onMapLoaded() {
		// Centres the camera on the passed point at zoom 18 and adds a non-draggable marker
		// centred on it (anchor 0.5, 0.5). Its info window opens right away.
		if (mLatLng != null) {
			aMap.moveCamera(CameraUpdateFactory
					.newLatLngZoom(mLatLng, 18));
			lMarker = aMap
					.addMarker(new MarkerOptions()
							.position(mLatLng)
							.anchor(0.5f, 0.5f)
							.period(10)
							.title("")
							.snippet("")
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.icon_choose_wz))
							.perspective(true).draggable(false));
			lMarker.showInfoWindow();
		} else {
			aMap.moveCamera(CameraUpdateFactory
					.zoomTo(1));
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap anywhere except exactly on the marker's position closes the info window, while the
		// marker stays.
		if (lMarker != null && !arg0.equals(lMarker.getPosition())) {
			lMarker.hideInfoWindow();
		}

	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning true marks the click as handled, so AMap's default marker handling does not
		// also run; the window is simply reopened.
		arg0.showInfoWindow();
		return true;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.lin_title_right:
			break;
		case R.id.btn_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Supplies the whole info window through getInfoWindow, so getInfoContents can return null.
	 */
	class LocaMarkerInfo implements AMap.InfoWindowAdapter {

		@Override
		public View getInfoWindow(Marker marker) {
			// A new view is inflated on each call and filled from the activity's name, addr and
			// headUrl fields.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.view_marker_info_activity, null);

			TextView txtAaddr = (TextView) view.findViewById(R.id.txt_addr);
			TextView txtName = (TextView) view.findViewById(R.id.txt_title);
			ImageView head = (ImageView) view.findViewById(R.id.img_head);

			txtName.setText(name);
			txtAaddr.setText(addr);

			ImageLoaderUtil.displayImageDefault(headUrl, head);
			return view;
		}

		@Override
		public View getInfoContents(Marker arg0) {
			return null;
		}

	}
}
