/*
 * Shows the live map page and passes taps on its three map buttons to an OnMapClickListener, which
 * the host sets with setOnMapClickListener.
 */
package com.neusoft.gbzydemo.ui.fragment.live;

import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * 直播 
 * 地图    
 */
public class LiveMapFragment extends BaseFragment {


	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_live_map);
	}

	@Override
	protected void initView() {
		findViewById(R.id.img_map_body).setOnClickListener(this);
		findViewById(R.id.img_map_mine).setOnClickListener(this);
		findViewById(R.id.img_map_type).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		// With no listener set, a tap does nothing beyond the base class handling.
		if (l != null){
			if (i == R.id.img_map_body){
				l.onBodyClick();
			} else if (i == R.id.img_map_mine){
				l.onLocation();
			} else if (i == R.id.img_map_type){
				l.onChangeType();
			}
		}
	}
	
	
	/**
	 * onLocation answers img_map_mine, onChangeType answers img_map_type, and onBodyClick answers
	 * img_map_body.
	 */
	public interface OnMapClickListener{
		public void onLocation();
		public void onChangeType();
		public void onBodyClick();
	}
	
	OnMapClickListener l;
	public void setOnMapClickListener(OnMapClickListener l){
		this.l = l;
	}
}
