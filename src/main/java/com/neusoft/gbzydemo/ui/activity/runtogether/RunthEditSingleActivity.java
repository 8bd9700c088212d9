/*
 * Edits a single-person run by filling the inherited create form from a JSON detail passed in the
 * intent. Member-adding views are hidden, and for state types 4 and 5 the target and time settings
 * are hidden as well. On submit, edit() checks the form and sends an edit request only when the
 * request differs from mRunthEditRequest. If nothing else changed, it uploads a new head image or
 * just closes. A successful edit also uploads a chosen image, or returns RESULT_OK and finishes.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.EditActivityResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

/**
 * @describ 单人约跑编辑
 */
public class RunthEditSingleActivity extends RunthCreateSingleActivity {

	private ActDetailResp mRunthDetail = new ActDetailResp();

	@Override
	protected void initView() {
		super.initView();
		initTitle("编辑", "取消", "完成");
	}

	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		linEditNotice.setVisibility(View.GONE);
		txtAddMember.setVisibility(View.GONE);
		gvFriends.setVisibility(View.GONE);
		// Uses the same extra key as RunthEditActivity.
		mRunthDetail = new Gson().fromJson(getIntent().getStringExtra(RunthEditActivity.INTENT_RUNTH_INFO), ActDetailResp.class);
		fillEditData(mRunthDetail);
		if (mRunthDetail.getStateType() == 4 || mRunthDetail.getStateType() == 5) { // 隐藏时间相关选项
			relTarget.setVisibility(View.GONE);
			mSettingsStartTime.setVisibility(View.GONE);
			mSettingsJoined.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRightActionPressed() {
		edit(mRunthDetail.getActivityId());
	}

	/** 编辑时的时间限制 */
	@Override
	protected boolean prepareActTime() {
		// Times are in seconds and are compared with currentTimeMillis()/1000, and a value of 0
		// means unset and skips its check.
		if (!TextUtils.isEmpty(mRunthCreateRequest.getRepeat())) { // 重复约跑不需要判断时间
			return true;
		}
		// The start-time check is skipped for state type 4, but stop time and deadline are still
		// checked; for example, deadline 1600 with stop 1500 fails the third check.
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

	/** 编辑 */
	@Override
	public void edit(final long actId) {
		if (prepareForRequest()) {
			// Change detection relies on the request's equals against mRunthEditRequest.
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
