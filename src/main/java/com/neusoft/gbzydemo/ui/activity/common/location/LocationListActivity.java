/*
 * Hosts two fragments from the layout, a map picker and a list picker, and toggles which one is
 * visible. The title's right button names the view that is not shown. Public methods let other
 * code switch to the list with a search key, show or hide a loading dialog, and return the chosen
 * LocationListEntity to the caller, closing the activity.
 */
package com.neusoft.gbzydemo.ui.activity.common.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.common.location.LocationListFragment;
import com.neusoft.gbzydemo.ui.fragment.common.location.LocationMapChooseFragment;

public class LocationListActivity extends BaseActivity {
	/**
	 * Callers must check for this result code, not RESULT_OK.
	 */
	public static final int LOCATION_RESULT_CODE = 1002;// 返回结果的resultCode码
	public static final String LOCATION_RESULI_DATA_KEY = "location";// 返回结果的键值

	private LocationListFragment listFragment;
	private LocationMapChooseFragment mapFragment;
	/**
	 * Starts as true because initData toggles it once, so the list is what appears first.
	 */
	private boolean isShowMap = true;
	private LoadDataDialog loading;

	public AMapLocation mLocation;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_location_list);
	}

	@Override
	protected void initView() {
		listFragment = (LocationListFragment) findFragmentById(R.id.fragment_location_list);
		mapFragment = (LocationMapChooseFragment) findFragmentById(R.id.fragment_location_map);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		switchFragment();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.lin_title_right:
			switchFragment();
			break;
		case R.id.btn_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void switchFragment() {
		isShowMap = !isShowMap;
		// The map slides in from the right and the list from the left. The title's right button is
		// labelled with the other view.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isShowMap) {
			initTitle("选择地点", "列表");
			ft.setCustomAnimations(R.anim.animation_right_in,
					R.anim.animation_left_out);
			ft.show(mapFragment);
			ft.hide(listFragment);
		} else {
			ft.setCustomAnimations(R.anim.animation_left_in,
					R.anim.animation_right_out);
			initTitle("选择地点", "地图");
			ft.show(listFragment);
			ft.hide(mapFragment);
		}
		ft.commit();
	}

	/**
	 * Always ends on the list view and passes key to the list fragment before the transaction
	 * commits.
	 */
	public void switchFragmentWithKey(String key) {
		isShowMap = !isShowMap;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.animation_left_in,
				R.anim.animation_right_out);
		initTitle("选择地点", "地图");
		ft.show(listFragment);
		ft.hide(mapFragment);
		listFragment.onShowListFromMap(key);
		ft.commit();
	}

	public void showDiolag() {
		if (loading == null)
			loading = new LoadDataDialog(this);
		loading.show();
	}

	/**
	 * Clearing the reference makes the next showDiolag create a new dialog.
	 */
	public void dismissDialog() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	public void setResult(LocationListEntity le) {
		Intent data = new Intent();
		data.putExtra(LOCATION_RESULI_DATA_KEY, le);
		this.setResult(LOCATION_RESULT_CODE, data);
		finish();
	}

}
