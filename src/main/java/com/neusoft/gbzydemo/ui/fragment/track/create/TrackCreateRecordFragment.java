/*
 * Record panel with two modes. In select mode it shows a grid of nine sport icons. Tapping any
 * icon hides the grid and adds a TrackCreateMultiSignFragment built from that icon's view id,
 * which is edit mode. turnSelectMode removes that child and shows the grid again, and
 * TrackCreateFragment calls it when the record tab is tapped again in edit mode. Activity results
 * forwarded here are passed on to the sign child.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class TrackCreateRecordFragment extends BaseFragment {

	/**
	 * Values returned by getCurrMode, checked by TrackCreateFragment.
	 */
	public static final int MODE_EDIT = 0;
	public static final int MODE_SELECT = 1;
	
	private RelativeLayout relSportType;

	private ImageView imgWalk;
	private ImageView imgBike;
	private ImageView imgSwiming;
	private ImageView imgBasketball;
	private ImageView imgPingPong;
	private ImageView imgBadminton;
	private ImageView imgTennis;
	private ImageView imgFootball;
	private ImageView imgYoga;
	
	private TrackCreateMultiSignFragment createSignFragment;
	/**
	 * Before initView runs, the field holds the int default 0, which equals MODE_EDIT.
	 */
	private int mCurrMode;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		// 设置内部布局
		setFragmentContentView(R.layout.fragment_add_record);
	}

	@Override
	protected void initView() {
		relSportType = (RelativeLayout) findViewById(R.id.rel_sport_type);
		
		imgWalk = (ImageView) findViewById(R.id.img_walk);
		imgBike = (ImageView) findViewById(R.id.img_bike);
		imgSwiming = (ImageView) findViewById(R.id.img_swiming);
		imgBasketball = (ImageView) findViewById(R.id.img_basketball);
		imgPingPong = (ImageView) findViewById(R.id.img_pingpong);
		imgBadminton = (ImageView) findViewById(R.id.img_badminton);
		imgTennis = (ImageView) findViewById(R.id.img_tennis);
		imgFootball = (ImageView) findViewById(R.id.img_football);
		imgYoga = (ImageView) findViewById(R.id.img_yoga);
		
		imgWalk.setOnClickListener(this);
		imgBike.setOnClickListener(this);
		imgSwiming.setOnClickListener(this);
		imgBasketball.setOnClickListener(this);
		imgPingPong.setOnClickListener(this);
		imgBadminton.setOnClickListener(this);
		imgTennis.setOnClickListener(this);
		imgFootball.setOnClickListener(this);
		imgYoga.setOnClickListener(this);
		
		
		mCurrMode = MODE_SELECT;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every click reaching here comes from one of the nine icons, and its view id selects the
		// sport.
		turnEditMode(v);
	}
	
	public void turnSelectMode(){
		// Requires a sign child to exist; the caller only calls this in edit mode.
		getChildFragmentManager().beginTransaction()
		.remove(createSignFragment).commit();
		createSignFragment= null;
		mCurrMode = MODE_SELECT;
		
			relSportType.setVisibility(View.VISIBLE);
	}
	public void turnEditMode(View v){
		
		
		relSportType.setVisibility(View.GONE);
		
		// A new sign child is made on each tap, because turnSelectMode removed and cleared the
		// last one.
		createSignFragment = TrackCreateMultiSignFragment.newInstance(v.getId());
		getChildFragmentManager()
		.beginTransaction().add(R.id.fragment_container, createSignFragment)
		.commit();
		mCurrMode = MODE_EDIT;
	}


	public int getCurrMode(){
		
		return mCurrMode;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e("-----------> +TrackCreateRecordFragment ");
		// Results are dropped when no sign child is shown or when the data is null.
		if (createSignFragment != null && data != null) {
			createSignFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
