/*
 * Collects an event name, a start time, an end time and, for team events, a team count into one
 * shared EventCreateRequest, then submits it through HttpRunGroupApi.createEvent. initData seeds
 * the request from the launch intent and the current user. The date and number pickers then write
 * straight into that same request and show the chosen value in the matching TextView. Times are
 * held in seconds, and a time of zero means it has not been set yet. On a success status the page
 * returns to RunGroupDetailActivity after a short delay.
 */
package com.neusoft.gbzy.ui.activity.rungroup.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.request.rungroup.EventCreateRequest;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDatePickDialog;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 跑团活动赛事创建页面
 */
public class RunGroupEventCreateActivity extends BaseActivity {

    /**
     * Intent extra key that the select page fills with EVENT_TYPE_SINGLE or EVENT_TYPE_TEAM. Any
     * value other than EVENT_TYPE_SINGLE takes the team branch in initData.
     */
    public final static String INTENT_EVENT_TYPE = "intent_event_type";

    public final static int EVENT_TYPE_SINGLE = 0;//个人为单位
    public final static int EVENT_TYPE_TEAM = 1;//以团队为单位

    protected RelativeLayout relStartTime;
    protected RelativeLayout relEndTime;
    protected LinearLayout linTeamCount;

    protected EditText edtName;
    protected TextView txtStartTime;
    protected TextView txtEndTime;
    protected TextView txtTeamCount;

    protected Button btnFinishCreate;

    /**
     * Defaults to a single-person event and is replaced from the intent in initData.
     */
    protected int mType = EVENT_TYPE_SINGLE;
    /**
     * Read from the "intent_rungroup_id" extra. It stays 0 when that extra is absent.
     */
    protected long mClubId = 0;
    /**
     * Shared by the pickers and the submit step. A startTime or stopTime of 0 is treated as not
     * yet chosen.
     */
    protected EventCreateRequest mEventCreateRequest;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_event_create);
    }

    @Override
    protected void initView() {
        // Each clickable row is routed to this activity's onClick, which dispatches by view id.
        relStartTime = (RelativeLayout) findViewById(R.id.rel_start_time);
        relStartTime.setOnClickListener(this);
        relEndTime = (RelativeLayout) findViewById(R.id.rel_end_time);
        relEndTime.setOnClickListener(this);
        linTeamCount = (LinearLayout) findViewById(R.id.lin_team_count);
        linTeamCount.setOnClickListener(this);

        findViewById(R.id.btn_finish).setOnClickListener(this);

        edtName = (EditText) findViewById(R.id.edt_name);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        txtTeamCount = (TextView) findViewById(R.id.txt_team_count);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Falls back to EVENT_TYPE_SINGLE when the extra is missing.
        mType = getIntent().getIntExtra(INTENT_EVENT_TYPE, EVENT_TYPE_SINGLE);
        mClubId = getIntent().getLongExtra("intent_rungroup_id", 0);

        mEventCreateRequest = new EventCreateRequest();
        mEventCreateRequest.clubId = mClubId;
        mEventCreateRequest.creatorId = UserUtil.getUserId();

        // A single event hides the team-count row and sends type code 2. A team event sends type
        // code 3 and starts with 3 teams, which is also the value the number picker opens at.
        if (mType == EVENT_TYPE_SINGLE) {
            initTitle("以个人为单位");
            findViewById(R.id.lin_team_count).setVisibility(View.GONE);
            mEventCreateRequest.type = 2;
        } else {
            initTitle("以团队为单位");
            mEventCreateRequest.type = 3;
            mEventCreateRequest.teams = 3;
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. Ids not listed below fall through and do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            // Both time rows share one handler, which uses the id to decide which field it fills.
            case R.id.rel_start_time:
            case R.id.rel_end_time:
                onTimePickAction(v.getId());
                break;
            case R.id.lin_team_count:
                onPickTeamCount();
                break;
            case R.id.btn_finish:
                onCreateEvent();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty name, unset
     * start, unset end, start already past, start after end. The name is stored in the request
     * even when a later check fails.
     */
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
                // Compared in whole seconds, like the request times. A start equal to the current
                // second passes, and a start equal to the stop time also passes, because both
                // tests use a strict greater-than.
                long currTime = System.currentTimeMillis() / 1000;
                if (currTime > mEventCreateRequest.startTime) {
                    showToast("开始时间已经过期，请重新设置");
                } else if (mEventCreateRequest.startTime > mEventCreateRequest.stopTime) {
                    showToast("结束时间应晚于开始时间");
                } else {
                    HttpRunGroupApi.createEvent(mEventCreateRequest, new HttpRequestListener<CommonResp>(CommonResp.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading(mContext);
                        }

                        @Override
                        public void onResponse(CommonResp response) {
                            // Loading is dismissed before the status is read. Status 0 means
                            // success, 2 means a duplicate name, and any other value gives the
                            // generic failure toast.
                            dismissLoading();
                            if (response.status == 0) {
                                showToast("活动赛事成功");
                                // After 500 ms, RunGroupDetailActivity is started with SINGLE_TOP
                                // plus CLEAR_TOP. An existing instance in the task is brought
                                // forward, the activities above it are cleared, and it gets the
                                // new intent, which carries no extras. This page then finishes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.setClass(mContext, RunGroupDetailActivity.class);
                                        startActivity(intent);
                                        RunGroupEventCreateActivity.this.finish();
                                    }
                                }, 500);
                            } else if (response.status == 2) {
                                showToast("赛事名称重复，请重新设置");
                            } else {
                                showToast("赛事创建失败，请稍后再试");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The dialog opens at the time already stored for the row that was tapped, or at the current
     * time when that field is still 0.
     */
    private void onTimePickAction(final int id) {
        final NeuDatePickDialog datePickDialog = new NeuDatePickDialog(this);
        if (id == R.id.rel_start_time && mEventCreateRequest.startTime != 0) {
            datePickDialog.setTime(mEventCreateRequest.startTime);
        } else if (id == R.id.rel_end_time && mEventCreateRequest.stopTime != 0) {
            datePickDialog.setTime(mEventCreateRequest.stopTime);
        } else {
            datePickDialog.setTime(System.currentTimeMillis() / 1000);
        }
        datePickDialog.setOnDatePickerListener(new NeuDatePickDialog.OnDatePickerListener() {

            @Override
            public void onCancle() {
                datePickDialog.dismiss();
            }

            @Override
            public void onDatePick(int year, int month, int day, int hour, int minute) {
                // One call gives the display text and the other gives the stored value. Both come
                // from the same picked fields.
                String timeShow = DateUtil.getDateFormated(year, month, day, hour, minute);
                long time = DateUtil.getDateTime(year, month, day, hour, minute);
                // The captured row id decides which field is written. Picking a start time never
                // touches stopTime, and the reverse also holds.
                if (id == R.id.rel_start_time) {
                    txtStartTime.setText(timeShow);
                    mEventCreateRequest.startTime = time;
                } else if (id == R.id.rel_end_time) {
                    txtEndTime.setText(timeShow);
                    mEventCreateRequest.stopTime = time;
                }
                datePickDialog.dismiss();
            }
        });
        datePickDialog.show();
    }

    /**
     * setNumRank receives 99 and 2 as its bounds. The picker opens at the current team count,
     * which is 3 unless it has been changed.
     */
    protected void onPickTeamCount() {
        final NeuNumPickDialog numPickDialog = new NeuNumPickDialog(this);
        numPickDialog.setNumRank(99, 2);
        numPickDialog.setNum(mEventCreateRequest.teams);
        numPickDialog.setOnNumPickListener(new NeuNumPickDialog.OnNumPickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onNumPick(float num) {
                // The picked float is truncated to an int, and that same int is shown in the
                // label.
                mEventCreateRequest.teams = (int) num;
                txtTeamCount.setText(String.valueOf((int) num));
            }
        });
        numPickDialog.show();
    }
}
