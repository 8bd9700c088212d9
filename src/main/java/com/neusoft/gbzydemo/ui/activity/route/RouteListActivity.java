package com.neusoft.gbzydemo.ui.activity.route;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.route.RouteAllFragment;
import com.neusoft.gbzydemo.ui.fragment.route.RouteSearchFragment;
import com.neusoft.gbzydemo.ui.fragment.route.RouteUserFragment;

/**
 * Routes: the user's own routes and all routes of the library, as two tabs; the title's search
 * icon opens the search over the user's routes above them.
 */
public class RouteListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		OnRouteSearchListener {

	private RadioGroup rgFilter;

	private RouteUserFragment mUserFragment;
	private RouteAllFragment mAllFragment;
	private RouteSearchFragment mSearchFragment;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_list);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.title_activity_route_list), R.drawable.icon_search);
		rgFilter = (RadioGroup) findViewById(R.id.rg_route_filter);
		rgFilter.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mUserFragment = new RouteUserFragment();
		mAllFragment = new RouteAllFragment();
		// Checking the first tab shows the user's routes through onCheckedChanged.
		rgFilter.check(R.id.rbtn_route_my);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbtn_route_my) {
			instantiateFrament(R.id.fragment_route_container, mUserFragment);
		} else if (checkedId == R.id.rbtn_route_all) {
			instantiateFrament(R.id.fragment_route_container, mAllFragment);
		}
	}

	/**
	 * A route was added to the user's routes: the user tab loads them again. When the tab is not
	 * shown it loads them anyway the next time it is.
	 */
	public void reLoadUserRoute() {
		if (mUserFragment != null && mUserFragment.isAdded()) {
			mUserFragment.loadData(true, false);
		}
	}

	@Override
	protected void onRightActionPressed() {
		onSearchStart();
	}

	@Override
	public void onSearchStart() {
		if (mSearchFragment == null) {
			mSearchFragment = new RouteSearchFragment();
			findViewById(R.id.fragment_search_container).setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_search_container, mSearchFragment).commit();
		}
	}

	@Override
	public void onSearchCancel() {
		if (mSearchFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(mSearchFragment).commit();
			findViewById(R.id.fragment_search_container).setVisibility(View.GONE);
			mSearchFragment = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search.
		if (mSearchFragment != null) {
			onSearchCancel();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next opening loads the library routes afresh.
		if (mAllFragment != null) {
			mAllFragment.clearRoute();
		}
	}
}
