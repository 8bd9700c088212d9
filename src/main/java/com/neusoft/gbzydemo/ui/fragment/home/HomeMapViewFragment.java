/*
 * Home-screen form of the run map fragment: it reuses the inherited map, route line and friend
 * markers, hides the marker button and turns off the distance update. A location passed to
 * initFirstLocation is applied when initData runs. Toolbar clicks finish the activity, toggle
 * friend markers, switch map type, open the route library or show the route.
 */
package com.neusoft.gbzydemo.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.route.RouteLocationUserLibActivity;
import com.neusoft.gbzydemo.ui.fragment.run.RunMapViewFragExRoute;

/**
 * <p>Title:HomeMapViewFragment</P>
 * <p>Description: 主页地图 </p>
 */
public class HomeMapViewFragment extends RunMapViewFragExRoute {
	
	private Location location;

	@Override
	public void registeLister(Activity activity) {
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
		initMap();
		restView();
		updateRouteLine();
		// Only a location stored through initFirstLocation before initData runs is applied here;
		// one set later is just kept in the field.
		if(location !=null){
			changeMyLocation(location);
		}
		
	}
	
	/**
	 * 获取第一次返回的位置
	 * @param location
	 */
	public void initFirstLocation(Location location){
		this.location = location;
	}

	@Override
	protected void updateLxLength(LatLng myLocationLatLng) {
		//不处理
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.img_map_back){
			getActivity().finish();
		}else if(id == R.id.img_map_friend){
			if(showFriend){
				showFriend = false;
				hintFriendPosition();
			}else{
				showFriend = true;
				showFriendPosition();
			}
		}else if(id == R.id.img_map_type){
			// Any type other than normal, satellite included, switches back to normal.
			if(aMap.getMapType() ==AMap.MAP_TYPE_NORMAL){
				aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
			}else{
				aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			}
		}else if(id == R.id.img_map_route_lib){
			Intent intent = new Intent(getActivity(), RouteLocationUserLibActivity.class);
			intent.putExtra("route_lib_id", routeLibId);
			startActivity(intent);
		}else if(id == R.id.img_map_show_route){
			
			showRoute();
		}
	}
	
	public void resetRoute() {
		// With routeLibId 0 the show-route button is GONE, and any other id shows it; restView
		// instead makes it INVISIBLE, which keeps its layout space.
		if(!(routeLibId==0)){
			
			imgRouteShow.setVisibility(View.VISIBLE);
		}else{
			imgRouteShow.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化界面展示
	 */
	public void restView(){
		relMenu.setVisibility(View.VISIBLE);
		imgBack.setVisibility(View.VISIBLE);
		imgPerosn.setVisibility(View.VISIBLE);
		imgRoute.setVisibility(View.VISIBLE);
		imgMarker.setVisibility(View.GONE);//不添加标点
		imgRouteShow.setVisibility(View.INVISIBLE);
	}
}
