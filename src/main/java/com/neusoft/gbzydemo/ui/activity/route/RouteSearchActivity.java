package com.neusoft.gbzydemo.ui.activity.route;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.route.RouteDestSearchFragment;
import com.neusoft.gbzydemo.ui.fragment.route.RouteNameSearchFragment;

import java.util.List;

/**
 * Route search with two tabs: by destination (a place found on the map, handed back to the caller
 * with RouteDestSearchFragment.ACTIVITY_RESULT_FOR_DEST_SEARCH) and by name (the routes passed in
 * as RouteNameSearchFragment.ARG_LOCAL_ROUTE, then the library).
 */
public class RouteSearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgSearch;
	private List<RouteItem> mLocalRoutes;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_search);
	}

	@Override
	protected void initView() {
		rgSearch = (RadioGroup) findViewById(R.id.rg_search);
		rgSearch.setOnCheckedChangeListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstance) {
		mLocalRoutes = (List<RouteItem>) getIntent().getSerializableExtra(RouteNameSearchFragment.ARG_LOCAL_ROUTE);
		rgSearch.check(R.id.rbtn_dest);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbtn_dest) {
			instantiateFrament(R.id.fragment_container, new RouteDestSearchFragment());
		} else if (checkedId == R.id.rbtn_name) {
			instantiateFrament(R.id.fragment_container, RouteNameSearchFragment.newInstance(mLocalRoutes));
		}
	}
}
