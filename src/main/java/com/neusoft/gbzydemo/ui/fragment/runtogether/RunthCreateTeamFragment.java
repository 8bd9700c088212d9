/*
 * Builds the form for a team joint-run activity by extending the shared create form, hiding its
 * repeat setting and adding a team-count item edited through a number picker. The team count
 * defaults to 2 and is kept in the shared create request, and finishing sets type 3 before calling
 * create. In edit mode the count is shown and then hidden.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;

/**
 * 跑团服务--联合跑--创建活动--小组跑 -- Fragment 类
 **/
public class RunthCreateTeamFragment extends RunthCreateFragment {

	private SettingsItemView mTeamCountSettings;// 队伍数量
	
	private ImageView imgAddTeam;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_team_runth);
	}

	@Override
	protected void initView() {
		super.initView();

		mSettingsRepeat.setVisibility(View.GONE);
		mTeamCountSettings = (SettingsItemView) findViewById(R.id.setting_team_count);
		mTeamCountSettings.setOnSettingsItemClickListener(this);
		edtDesc.clearFocus();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The default of 2 is written before super.initData, so any value that initialisation puts
		// into the request takes its place.
		mRunthCreateRequest.setTeams(2);
		super.initData(savedInstanceState);
		if (isEdit) {
			// Shows the team count held by the request after the parent's initialisation, then
			// hides the item so it cannot be changed while editing.
			mTeamCountSettings.setValue(mRunthCreateRequest.getTeams() + "");
			mTeamCountSettings.setVisibility(View.GONE);
		}
	}

	@Override
	public void finishCreate() {
		mRunthCreateRequest.setType(3);
		create();
	}

	@Override
	public void onSettingsItemClick(SettingsItemView view) {
		super.onSettingsItemClick(view);
		if (view.getId() == R.id.setting_team_count) {
			onPickTeamCount();
		}
	}

	protected void onPickTeamCount() {
		NeuNumPickDialog numPickDialog = new NeuNumPickDialog(getActivity());
		// The picker is bounded by 99 and 2 and opens on the request's current count.
		numPickDialog.setNumRank(99, 2);
		numPickDialog.setNum(mRunthCreateRequest.getTeams());
		numPickDialog.setOnNumPickListener(new NeuNumPickDialog.OnNumPickListener() {

			@Override
			public void onNumPick(float num) {
				// The picked float is truncated to an int and stored both in the request and in
				// the item's label; cancelling changes nothing.
				mRunthCreateRequest.setTeams((int) num);
				mTeamCountSettings.setValue(String.valueOf((int) num));
			}

			@Override
			public void onCancle() {

			}
		});
		numPickDialog.show();
	}
}
