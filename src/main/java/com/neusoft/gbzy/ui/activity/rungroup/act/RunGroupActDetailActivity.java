/*
 * Loads one run-group activity by id and shows it as two tabs whose fragments share one container:
 * a details fragment chosen by the activity's repeatDay and an introduction fragment. initData
 * reads the id and starts loadData. A successful response is kept in runGroupActDetail, which the
 * share button needs, and creates the fragments the tab listener switches. Until the load
 * succeeds, tab changes and sharing do nothing.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.ui.activity.rungroup.intro.ActIntroFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.act.RunGroupActDetailRepeatFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.act.RunGroupActDetailSingleFragment;
import com.neusoft.gbzy.utils.ShareWebpageUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RunGroupActDetailActivity extends ShareCommonActivity implements RadioGroup.OnCheckedChangeListener {
    private long mActId = 0;
    private RadioGroup rgAct;
    protected ActIntroFragment mIntroduceFragment;
    /**
     * Typed as the single fragment but may hold the repeat fragment, which loadData assigns to it.
     */
    private RunGroupActDetailSingleFragment mRunGroupActDetailFragment;
    /**
     * Set only on a successful load; onShareAction returns early while it is null.
     */
    private RunGroupActDetail runGroupActDetail;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_act_detail);
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        rgAct = (RadioGroup) findViewById(R.id.rg_act);
        // Checks the details tab before the listener is attached, so this first selection never
        // reaches onCheckedChanged.
        rgAct.findViewById(R.id.rbtn_detail).performClick();
        rgAct.setOnCheckedChangeListener(this);
    }

    private void loadData() {
        HttpRunGroupApi.getActivityDetail(mActId, new HttpRequestListener<RunGroupActDetail>(RunGroupActDetail.class) {
            @Override
            public void onStart() {
                showLoading(mContext);
            }

            @Override
            public void onResponse(RunGroupActDetail response) {
                if (response != null && response.status == 0) {
                    runGroupActDetail = response;
                    // "0" marks a non-repeating activity, the value the create screen sets for
                    // single activities; any other value gets the repeat fragment.
                    if (response.repeatDay.equals("0")) {
                        mRunGroupActDetailFragment = RunGroupActDetailSingleFragment.newInstance(response, mActId);
                    } else {
                        mRunGroupActDetailFragment = RunGroupActDetailRepeatFragment.newInstance(response, mActId);
                    }

                    mIntroduceFragment = ActIntroFragment.newInstance();
                    mIntroduceFragment.setActDetail(response);
                    // Both fragments are added to the same container and then the introduction is
                    // hidden, so the details tab checked in initView is what shows first.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, mRunGroupActDetailFragment)
                            .commit();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, mIntroduceFragment)
                            .commit();
                    getSupportFragmentManager().beginTransaction()
                            .hide(mIntroduceFragment)
                            .show(mRunGroupActDetailFragment)
                            .commit();
                } else {
                    // A null reply or a non-zero status shows a generic server-error toast and
                    // leaves both fragments unset.
                    AppContext.showToast("服务器异常");
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstance) {
        // 0 when the extra is missing; loadData still sends that id.
        mActId = getIntent().getLongExtra("intent_rungroup_act_id", 0);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.img_share:
                onShareAction();
                break;
        }
    }

    private void onShareAction() {
        if (runGroupActDetail == null) {
            return;
        }

        // Share link type 1 for a single activity and 2 for a repeating one, using the same
        // repeatDay test as loadData.
        String url = ShareWebpageUtil.getRunGroupShareUrl(runGroupActDetail.repeatDay.equals("0") ? 1 : 2, mActId);
        String title = runGroupActDetail.name + "活动";

        String locationStr = runGroupActDetail.tarLocation;
        // An empty meeting place is shared as a placeholder text instead of a blank value.
        if (TextUtils.isEmpty(locationStr)) {
            locationStr = "不限";
        }
        String content = "开始时间:"
                        + DateUtil.formatDate(runGroupActDetail.startTime,
                        "yyyy.MM.dd HH:mm")
                        + "\n集合地点:" + locationStr;
        // The share thumbnail is the club's avatar, addressed by club id and avatar version.
        String imgUrl = ImageUrlUtil.getClubHeadUrl(
                runGroupActDetail.club.clubId,
                runGroupActDetail.club.avatarVersion);
        ShareWebpageUtil.showDialogToShareWeb(mContext, url, title, content, imgUrl);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores tab switches made before loadData has created both fragments.
        if (mIntroduceFragment == null || mRunGroupActDetailFragment == null) {
            return;
        }
        if (checkedId == R.id.rbtn_detail) {
            // Fragments are only hidden and shown, never replaced, so each keeps its state across
            // tab switches.
            getSupportFragmentManager().beginTransaction()
                    .hide(mIntroduceFragment)
                    .show(mRunGroupActDetailFragment)
                    .commit();
        } else if (checkedId == R.id.rbtn_intro) {
            getSupportFragmentManager().beginTransaction()
                    .hide(mRunGroupActDetailFragment)
                    .show(mIntroduceFragment)
                    .commit();
        }
    }
}
