package com.neusoft.gbzydemo.ui.activity.route;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.route.RouteLocationUserFragment;
import com.neusoft.gbzydemo.utils.route.RouteUtil;

/**
 * The user's routes opened from a map (home or run): a route is started or cancelled there, and
 * the route chosen when leaving goes back to the map's screen as "routeLibId".
 */
public class RouteLocationUserLibActivity extends BaseActivity {

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_user_lib);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.title_activity_route_user_lib));
	}

	@Override
	protected void initData(Bundle savedInstance) {
		instantiateFrament(R.id.fragment_container, new RouteLocationUserFragment());
	}

	@Override
	protected void onTitleBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putExtra("routeLibId", RouteUtil.getCurrRoute()));
		super.finish();
	}
}
