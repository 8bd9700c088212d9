/*
 * Edits an existing event, passed in as a serialized ActDetailResp, by reusing the create page's
 * layout, views, pickers and checks. initData fills the shared request from that detail, keeps a
 * clone of it as a baseline, and shows the values in the form. Submitting compares the request
 * with that baseline and calls editEvent only when something has changed. On success it sets
 * RESULT_OK and finishes.
 */
package com.neusoft.gbzy.ui.activity.rungroup.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.request.rungroup.EventCreateRequest;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import org.apache.http.Header;

/**
 * 跑团活动赛事编辑页面
 */
public class RunGroupEventEditActivity extends RunGroupEventCreateActivity {

    /**
     * Snapshot of the request taken right after prefilling. EventCreateRequest.equals against it
     * decides whether anything was edited.
     */
    private EventCreateRequest mRequestPre;
    protected ActDetailResp mActDetail;

    @Override
    protected void initData(Bundle savedInstance) {
        // Replaces the parent's initData entirely, so the launch extras used there are not read.
        // isPK 1 makes a team event, and any other value makes a single event.
        mActDetail = (ActDetailResp) getIntent().getSerializableExtra("intent_rungroup_event_detail");
        mType = mActDetail.getIsPK() == 1 ? EVENT_TYPE_TEAM : EVENT_TYPE_SINGLE;
        mClubId = mActDetail.club.clubId;

        mEventCreateRequest = new EventCreateRequest();
        mEventCreateRequest.clubId = mClubId;
        mEventCreateRequest.creatorId = UserUtil.getUserId();

        if (mType == EVENT_TYPE_SINGLE) {
            initTitle("以个人为单位");
            findViewById(R.id.lin_team_count).setVisibility(View.GONE);
            mEventCreateRequest.type = 2;
        } else {
            initTitle("以团队为单位");
            mEventCreateRequest.type = 3;
            // Team events keep the team count they already have, not the create page's default of
            // 3.
            mEventCreateRequest.teams = mActDetail.getTeamCount();
        }

        // When the event has already started, both time rows are hidden, so the times cannot be
        // changed. The stored times are still sent with the request.
        long currTime = System.currentTimeMillis() / 1000;
        if (currTime > mActDetail.getStartTime()) {
            relStartTime.setVisibility(View.GONE);
            relEndTime.setVisibility(View.GONE);
        }

        // The team-count row is also hidden for team events. Together with the single-event branch
        // above, this means the count can never be changed while editing.
        if (mType == EVENT_TYPE_TEAM) {
            linTeamCount.setVisibility(View.GONE);
        }

        //填充赛事内容
        mEventCreateRequest.startTime = mActDetail.getStartTime();
        mEventCreateRequest.stopTime = mActDetail.getEndTime();
        mEventCreateRequest.name = mActDetail.getActivityName();

        mRequestPre = mEventCreateRequest.clone();

        fillData();
    }


    private void fillData() {
        edtName.setText(mEventCreateRequest.name);
        // Both times are shown as "yyyy.MM.dd HH:mm".
        txtStartTime.setText(DateUtil.formatDate(mEventCreateRequest.startTime, "yyyy.MM.dd HH:mm"));
        txtEndTime.setText(DateUtil.formatDate(mEventCreateRequest.stopTime, "yyyy.MM.dd HH:mm"));
    }

    @Override
    protected void onCreateEvent() {
        String name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入赛事名");
        } else {
            mEventCreateRequest.name = name;
            if (mEventCreateRequest.startTime == 0) {
                showToast("请设置开始时间");
            } else if (mEventCreateRequest.stopTime == 0) {
                showToast("请设置结束时间");
            } else {
                //检测是否修改过
                if (mEventCreateRequest.equals(mRequestPre)) {
                    showToast("没有进行任何更改");
                } else {
                    HttpRunGroupApi.editEvent(mActDetail.getActivityId(), mEventCreateRequest, new HttpRequestListener<CommonResp>(CommonResp.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading(mContext);
                        }

                        @Override
                        public void onResponse(CommonResp response) {
                            dismissLoading();
                            if (response.status == 0) {
                                showToast("赛事编辑成功");
                                // The result is set before finishing, so the page that launched
                                // this one receives RESULT_OK.
                                setResult(RESULT_OK);
                                finish(500);
                            } else if (response.status == 2) {
                                showToast("赛事名称重复，请重新设置");
                            } else {
                                showToast("赛事编辑失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            showToast("赛事编辑失败，请稍后再试");
                        }
                    });
                }
            }
        }
    }

}
