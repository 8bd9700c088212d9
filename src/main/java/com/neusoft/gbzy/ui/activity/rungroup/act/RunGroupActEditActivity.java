/*
 * Edits an existing run-group activity by reusing the create screen from its parent class. The
 * activity detail arrives in the intent as JSON and is turned into a create request, and a clone
 * of that request is kept as an unchanged baseline. fillData copies the request's fields into the
 * inherited views. onFinishAction sends an edit call only when the current request no longer
 * equals the baseline, and on success it returns RESULT_OK to the caller.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.request.rungroup.ActivityCreateRequest;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

public class RunGroupActEditActivity extends RunGroupActCreateActivity {

    /**
     * Intent extra key for the activity detail, passed as a JSON string and parsed with Gson in
     * initData.
     */
    public static final String INTENT_ACT_DETAIL = "intent_act_detail";

    private int mActId;
    private ActivityCreateRequest mActEditRequest;

    @Override
    protected void initData(Bundle savedInstance) {
        // The parsed detail is the only source for the club id, the activity id and every field
        // shown on the form.
        RunGroupActDetail mRunGroupActDetail = new Gson().fromJson(getIntent().getStringExtra(INTENT_ACT_DETAIL),
                RunGroupActDetail.class);
        mClubId = mRunGroupActDetail.club.clubId;
        mActId = mRunGroupActDetail.actId;
        mActCreateRequest = new ActivityCreateRequest();
        // A repeatDay of "0" selects single mode, which hides the gathering-time and repeat rows;
        // any other value selects repeat mode, which hides the start-time row instead.
        if (mRunGroupActDetail.repeatDay.equals("0")) {
            initTitle("单次线下活动编辑");
            mType = ACT_TYPE_SINGLE;
            relTogetherTime.setVisibility(View.GONE);
            relRepeat.setVisibility(View.GONE);
        } else {
            initTitle("重复线下活动编辑");
            mType = ACT_TYPE_REPEAT;
            relStartTime.setVisibility(View.GONE);
        }
        mActCreateRequest = RunGroupUtil.createActCreatRequest(mClubId, mRunGroupActDetail);
        // The clone is the baseline that onFinishAction compares against. It must be taken after
        // the request is built from the detail and before any edits.
        mActEditRequest = mActCreateRequest.clone();
        fillData();
    }

    private void fillData() {
        edtName.setText(mActCreateRequest.name);
        txtRepeat.setText(RunGroupUtil.getRepeatDaySet(mActCreateRequest.repeatDay));
        txtLocation.setText(mActCreateRequest.tarLocation);
        if (mType == ACT_TYPE_SINGLE) {
            txtStartTime.setText(DateUtil.formatDate(mActCreateRequest.startTime, "yyyy年MM月dd日HH:mm"));
        } else {
            txtTime.setText(DateUtil.formatDate(mActCreateRequest.startTime, "HH:mm"));
        }
        // tarMileage is divided by 1000.0, so 5000 is shown as "5.0km".
        txtTarget.setText(mActCreateRequest.tarMileage / 1000.0 + "km");
        // A pace of 0 shows "无" instead of a formatted pace.
        txtPace.setText(mActCreateRequest.tarPace == 0 ? "无" : RunDataFormatUtil.getPace(mActCreateRequest.tarPace));
    }

    @Override
    protected void onFinishAction() {
        if (isDataPrepare()) {
            // When the request still equals the baseline, no network call is made and only a toast
            // is shown.
            if (mActCreateRequest.equals(mActEditRequest)) {
                showToast("你没有进行任何修改");
            } else {
                HttpRunGroupApi.editRunGroupActivity(mActId, mActCreateRequest, new HttpRequestListener<CommonResp>(
                        CommonResp.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading(mContext);
                    }

                    @Override
                    public void onResponse(CommonResp response) {
                        dismissLoading();
                        // Only a non-null response with status 0 counts as success. That path sets
                        // RESULT_OK before finish(500) closes the screen.
                        if (response != null && response.status == 0) {
                            showToast("编辑成功");
                            setResult(RESULT_OK);
                            finish(500);
                        } else {
                            showToast("编辑失败");
                        }
                    }

                });
            }
        }
    }

}
