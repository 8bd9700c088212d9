/*
 * Edits a team-based run by filling the inherited team create form from a JSON detail in the
 * intent. The team count is shown from the detail and then hidden. An extra setting lets the
 * editor pick which team to join, or none. For state types 4 and 5 the target, start time and team
 * picker are hidden. Submitting follows the single edit path: form check, an edit request only
 * when the request changed, an optional head-image upload, then RESULT_OK and finish.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.EditActivityResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDataWheelDialog;

/**
 * @desc 约跑以团队为实体进行编辑
 */
public class RunthEditTeamActivity extends RunthCreateTeamActivity {

	private ActDetailResp mRunthDetail = new ActDetailResp();

	protected SettingsItemView mTeamJoinedSettings;

	@Override
	protected void initView() {
		super.initView();
		initTitle("编辑", "取消", "完成");
		mTeamJoinedSettings = (SettingsItemView) findViewById(R.id.settings_joined_team);
		mTeamJoinedSettings.setOnSettingsItemClickListener(this);
		// Made visible and starred here for editing.
		mTeamJoinedSettings.setVisibility(View.VISIBLE);
		mTeamJoinedSettings.setSettingsStar(true);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// super.initData seeds two teams and type 3 before the edit data is filled in.
		super.initData(savedInstance);
		linEditNotice.setVisibility(View.GONE);
		mRunthDetail = new Gson().fromJson(getIntent().getStringExtra(RunthEditActivity.INTENT_RUNTH_INFO), ActDetailResp.class);
		mTeamCountSettings.setValue("" + mRunthDetail.getTeamCount());
		fillEditData(mRunthDetail);
		// 初始化参加的队伍(参加几队还是不参加)
		if (mRunthDetail.getTeamIndex() == 0) {
			mTeamJoinedSettings.setValue("不参加");
		} else {
			mTeamJoinedSettings.setValue(mRunthDetail.getTeamIndex() + "队");
		}
		// The team count can't be changed while editing; its value is set above but the item is
		// hidden.
		mTeamCountSettings.setVisibility(View.GONE);
		mSettingsJoined.setVisibility(View.GONE);

		if (mRunthDetail.getStateType() == 4 || mRunthDetail.getStateType() == 5) { // 隐藏时间相关选项
			relTarget.setVisibility(View.GONE);
			mSettingsStartTime.setVisibility(View.GONE);
			mTeamJoinedSettings.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRightActionPressed() {
		edit(mRunthDetail.getActivityId());
	}

	/** 编辑时的时间限制 */
	@Override
	protected boolean prepareActTime() {
		// Same time rules as single editing: seconds, 0 means unset, and a repeating run skips
		// every check.
		if (!TextUtils.isEmpty(mRunthCreateRequest.getRepeat())) { // 重复约跑不需要判断时间
			return true;
		}
		if (mRunthDetail.getStateType() != 4 && mRunthCreateRequest.getStartTime() != 0 && mRunthCreateRequest.getStartTime() < (System.currentTimeMillis() / 1000)) {
			showToast("约跑开始时间已经过期，请重新设置");
			return false;

		} else if (mRunthCreateRequest.getStopTime() != 0 && mRunthCreateRequest.getStopTime() < (System.currentTimeMillis() / 1000)) {
			showToast("约跑结束时间已经过期，请重新设置");
			return false;

		} else if (mRunthCreateRequest.getDeadline() != 0 && mRunthCreateRequest.getDeadline() > mRunthCreateRequest.getStopTime()) {
			showToast("报名截止时间需在结束时间之前");
			return false;

		}
		return true;
	}

	@Override
	public void onSettingsItemClick(SettingsItemView sivItem) {
		super.onSettingsItemClick(sivItem);
		switch (sivItem.getId()) {
		case R.id.settings_joined_team: // 选择参加的队伍标号
			onTeamIndexPickAction();
			break;
		default:
			break;
		}
	}

	/** 选择参加队伍对应的标号 */
	private void onTeamIndexPickAction() {
		// One entry per team plus a leading "not joining" entry, so the wheel index equals the
		// team index; for example, teamCount 3 gives four entries, and picking index 2 stores
		// teamIndex "2".
		final String[] datas = new String[mRunthDetail.getTeamCount() + 1];
		for (int i = 0; i < datas.length; i++) {
			if (i == 0) {
				datas[i] = "不参加";
			} else {
				datas[i] = i + "队";
			}
		}
		final NeuDataWheelDialog dataWheelDialog = new NeuDataWheelDialog(this, R.style.dialog, "选择队伍", datas);
		// Preselects the team index from the loaded detail, not from an earlier pick on this
		// screen.
		dataWheelDialog.setCurrIndex(mRunthDetail.getTeamIndex());
		dataWheelDialog.setOnDataSelectedListener(new NeuDataWheelDialog.OnDataSelectedListener() {
			@Override
			public void onDataSelected(int index) {
				mTeamJoinedSettings.setValue(datas[index]);
				mRunthCreateRequest.setTeamIndex(index + "");
				dataWheelDialog.dismiss();
			}
		});
		dataWheelDialog.show();
	}
	/** 编辑 */
	@Override
	public void edit(final long actId) {
		if (prepareForRequest()) {
			// The edit request is sent only when the request differs from mRunthEditRequest;
			// otherwise a chosen image is uploaded alone.
			if (!mRunthCreateRequest.equals(mRunthEditRequest)) {
				showLoadingDialog();
				editAct(actId);
			} else if (null != mActImageUrl) {
				showLoadingDialog();
				uploadAcitivityHead(actId);
			} else {
				finish();
			}
		}
	}
	/** 编辑 */
	private void editAct(final long actId) {
		HttpActivityApi actApi = new HttpActivityApi(this);
		actApi.editActivity(actId, mRunthCreateRequest, true, new HttpResponeListener<EditActivityResponse>() {
			@Override
			public void responeData(EditActivityResponse response) {
				dismissLoadingDialog();
				if (null == response) {
					showToast("修改失败");
					return;
				}
				// Status 0 means success and 2 a duplicate name; any other status is a generic
				// failure.
				if (response.getStatus() == 0) {
					if (null != mActImageUrl) {
						uploadAcitivityHead(actId);
					} else {
						showToast("修改成功");
						setResult(Activity.RESULT_OK);
						finish();
					}
				} else if (response.getStatus() == 2) {
					showToast("活动名称已经存在");
				} else {
					showToast("修改失败");
				}
			}
			@Override
			public void onFinish() {
				dismissLoadingDialog();
				super.onFinish();
			}
		});
	}
}
