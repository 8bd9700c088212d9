/*
 * Builds the team-based variant of the run-together create screen on top of the single-person
 * create flow, reusing its base fields and shared request object. The team layout adds a
 * team-count item whose picker writes into that request. initData seeds the request with two teams
 * and type 3, and the title's right action submits through the inherited create().
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;

/**
 * @desc 以团队为单位
 */
public class RunthCreateTeamActivity extends RunthCreateSingleActivity {

	protected SettingsItemView mTeamCountSettings;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_create_team);
		initTitle("以团队为单位", "完成");
	}

	@Override
	protected void initView() {
		// 初始化用于创建运动的基础信息
		initBaseInfos();
		mTeamCountSettings = (SettingsItemView) findViewById(R.id.setting_team_count);
		mTeamCountSettings.setOnSettingsItemClickListener(this);
		edtDesc.clearFocus();
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// Default team count used until the picker changes it.
		mRunthCreateRequest.setTeams(2);
		mRunthCreateRequest.setType(3);
	}

	@Override
	protected void onRightActionPressed() {
		create();
	}

	@Override
	public void onSettingsItemClick(SettingsItemView sivItem) {
		// super handles the shared setting items first, so only the team-count id needs handling
		// here.
		super.onSettingsItemClick(sivItem);
		switch (sivItem.getId()) {
		case R.id.setting_team_count:
			onPickTeamCount();
			break;
		}
	}

	/** 选择参加的队伍数 */
	protected void onPickTeamCount() {
		NeuNumPickDialog numPickDialog = new NeuNumPickDialog(this);
		// The picker is bounded by the values 99 and 2 and preselects the count already in the
		// request.
		numPickDialog.setNumRank(99, 2);
		numPickDialog.setNum(mRunthCreateRequest.getTeams());
		numPickDialog.setOnNumPickListener(new NeuNumPickDialog.OnNumPickListener() {
			@Override
			public void onNumPick(float num) {
				// The picker reports a float, so it is truncated to an int before storing and
				// display, which keeps the request and the label equal.
				mRunthCreateRequest.setTeams((int)num);
				mTeamCountSettings.setValue(String.valueOf((int) num));
			}

			@Override
			public void onCancle() {
			}
		});
		numPickDialog.show();
	}
}
