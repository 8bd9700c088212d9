/*
 * Shows an AMap map centred on the stored location and lets the user pin a point by tapping. Each
 * pinned point is reverse-geocoded into a district-and-street label shown in txtName, and its city
 * is kept in city. Tapping the label passes its text to LocationListActivity to switch to list
 * search. Tapping the marker builds a LocationListEntity from the label, the city and the pinned
 * coordinates and returns it through the host. The fragment forwards its own lifecycle calls to
 * the MapView.
 */
package com.neusoft.gbzydemo.ui.fragment.common.location;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * Description: 地点地图模式
 * 
 */
public class LocationMapChooseFragment extends BaseFragment implements AMap.OnMapLoadedListener,
		AMap.OnMapClickListener, AMap.OnMarkerClickListener {

	private MapView mapView;
	private AMap aMap;
	private TextView txtName;
	/**
	 * The last pinned point; setResult reads it, so a location, a map tap or a marker tap must set
	 * it before a result is built.
	 */
	private LatLng mLatLng;
	private LocationListActivity mContext;
	/**
	 * The single marker, created once and then moved on each tap.
	 */
	private Marker lMarker;
	/**
	 * City from the latest successful reverse geocode with "市" removed; it stays empty until one
	 * succeeds.
	 */
	String city = "";

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_location_map);
		mContext = (LocationListActivity) getActivity();
	}

	@Override
	protected void initView() {
		mapView = (MapView) findViewById(R.id.map);
		txtName = (TextView) findViewById(R.id.txt_location_name);
		txtName.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The MapView must receive onCreate with the saved state before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 初始化地图大小，控制操作
	 */
	public void initMap() {
		// The guard applies the listeners and UI settings only once per map instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
			aMap.getUiSettings().setRotateGesturesEnabled(false);// 不允许手动调节地图
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setTiltGesturesEnabled(false);/*仰角等*/
			aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);// 显示地图logo位置
			aMap.getUiSettings().setScaleControlsEnabled(true);
			aMap.setMyLocationEnabled(true);
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_location_name){
			// The trimmed label becomes the keyword for list mode.
			mContext.switchFragmentWithKey(txtName.getText().toString().trim());
		}
		else if (id == R.id.txt_location_sure){
			setResult();
		}
	}

	@Override
	public void onMapLoaded() {
		if (mContext.mLocation != null) {

			mLatLng = new LatLng(mContext.mLocation.getLatitude(), mContext.mLocation.getLongitude());
			// With a location, the camera goes to zoom 18 on the fix; without one, it zooms far
			// out to level 1 and no marker is placed.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 18));
			lMarker = aMap.addMarker(new MarkerOptions().position(mLatLng).anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_choose_wzqd)).perspective(true)
					.draggable(false));
			// Reverse-geocodes the starting point so the label fills in without a tap.
			getLocationAddr(new LatLng(mContext.mLocation.getLatitude(), mContext.mLocation.getLongitude()));
		}
		else {
			aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		mLatLng = arg0;
		// If the map loaded without a location, no marker exists until the first tap; afterwards
		// the same marker is moved.
		if (lMarker == null) {
			lMarker = aMap.addMarker(new MarkerOptions().position(arg0).anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_choose_wzqd)).perspective(true)
					.draggable(false));

		}
		lMarker.setPosition(arg0);
		getLocationAddr(arg0);
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		mLatLng = arg0.getPosition();
		setResult();
		// Returning false leaves the map's default marker-click handling in place after the result
		// is sent.
		return false;
	}

	public void getLocationAddr(LatLng latlng) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
		LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
		// Query radius 10 around the point, in the AMap coordinate type.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				// rCode 0 is taken as success; otherwise the label and city keep their previous
				// values.
				if (rCode == 0) {
					RegeocodeAddress address = result.getRegeocodeAddress();
					StreetNumber sn = address.getStreetNumber();
					String addressName;
					// A number "12" gives district + street + "12号"; a null or "0" number leaves
					// the number out.
					if (sn.getNumber() != null && !"0".equals(sn.getNumber()))
						addressName = address.getDistrict() + sn.getStreet() + sn.getNumber() + "号";
					else
						addressName = address.getDistrict() + sn.getStreet();
					txtName.setText(addressName);
					city = address.getCity();
					if (city != null)
						city = city.replace("市", "");
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

			}
		});
		geocoderSearch.getFromLocationAsyn(query);

	}

	public void setResult() {
		LocationListEntity le = new LocationListEntity();
		le.setName(txtName.getText().toString());
		// The address prefixes the city to the label; city "X" and label "Y" give "XY".
		le.setAddress(city + txtName.getText().toString());
		// mLatLng must be non-null here, or building the result fails.
		le.setLat(mLatLng.latitude);
		le.setLng(mLatLng.longitude);
		le.setCity(city);
		mContext.setResult(le);
	}
}
