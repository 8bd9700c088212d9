package com.neusoft.gbzydemo.ui.activity.route;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.route.RouteMapViewDetailFragment;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * A route's map full screen, with its marks; the owner of the route may drop marks on it, which
 * are saved when the map is left.
 */
public class RouteMapDetailActivity extends BaseActivity {

	private RouteMapViewDetailFragment mMapFragment;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_map_detail);
	}

	@Override
	protected void initView() {
		mMapFragment = new RouteMapViewDetailFragment();
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mMapFragment.setRouteLibId(getIntent().getLongExtra("route_lib_id", 0));
		mMapFragment.setMyRoute(getIntent().getLongExtra("userId", 0) == UserUtil.getUserId());
		mMapFragment.setRouteSelect(getIntent().getBooleanExtra("isSelect", false));
		instantiateFrament(R.id.frg_map, mMapFragment);
	}

	@Override
	public void onBackPressed() {
		// Leaves through the map, which saves the marks dropped on the user's own route.
		mMapFragment.onBackClick();
	}
}
