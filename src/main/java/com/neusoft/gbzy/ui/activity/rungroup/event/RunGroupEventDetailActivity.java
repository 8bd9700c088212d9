/*
 * Loads one event's detail by the id in the launch intent. It then hosts two fragments in one
 * container, a detail fragment and an intro fragment, switched by a radio group. Both fragments
 * stay added and are only hidden or shown, so each keeps its state while it is hidden. mCurrPage
 * records the visible tab so that activity results reach that tab's fragment. Sharing builds a
 * title and a time range from the loaded detail, and it does nothing until that detail has
 * arrived.
 */
package com.neusoft.gbzy.ui.activity.rungroup.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.ui.fragment.rungroup.event.RunGroupEventDetailFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.event.RunGroupEventDetailPersonFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.event.RunGroupEventDetailTeamFragment;
import com.neusoft.gbzy.utils.ShareWebpageUtil;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthIntroFragment;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

import java.text.SimpleDateFormat;

public class RunGroupEventDetailActivity extends ShareCommonActivity implements RadioGroup.OnCheckedChangeListener {

    private final static int PAGE_DETAIL = 0;
    private final static int PAGE_INTRO = 1;

    /**
     * Stays 0 when the "intent_rungroup_event_id" extra is absent.
     */
    private long mEventId = 0;
    private int mCurrPage = PAGE_DETAIL;

    private RadioGroup rgEvent;

    private RunGroupEventDetailFragment mRunGroupEventDetailFragment;
    protected RunthIntroFragment mIntroduceFragment;
    /**
     * Set only after a response with status 0. onShareAction returns early while it is null.
     */
    private ActDetailResp mEventDetail;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_event_detail);
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);

        rgEvent = (RadioGroup) findViewById(R.id.rg_event);

        // The detail button is clicked before the listener is attached, so this first check does
        // not reach onCheckedChanged. The matching fragment is shown later, in the response
        // callback.
        findViewById(R.id.rbtn_detail).performClick();

        rgEvent.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData(Bundle savedInstance) {
        mEventId = getIntent().getLongExtra("intent_rungroup_event_id", 0);

        HttpRunGroupApi.getEventDetail(mEventId, new HttpRequestListener<ActDetailResp>(ActDetailResp.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(ActDetailResp response) {
                // A null response or a nonzero status returns before any fragment is created. The
                // tab guard in onCheckedChanged then keeps tab changes from doing anything.
                if (response == null || response.getStatus() != 0) {
                    return;
                }

                mEventDetail = response;
                // Called on the response before it is handed to either fragment.
                response.initActivityStateType();

                // isPK 0 selects the person fragment, and any other value selects the team
                // fragment.
                if (response.getIsPK()==0) {
                    mRunGroupEventDetailFragment = RunGroupEventDetailPersonFragment.newInstance(response);
                }else{
                    mRunGroupEventDetailFragment = RunGroupEventDetailTeamFragment.newInstance(response);
                }

                mIntroduceFragment = RunthIntroFragment.newInstance(mEventDetail);
                // The intro fragment is added, then the detail fragment, and a third transaction
                // hides the intro so the view matches the detail tab checked in initView.
                // commitAllowingStateLoss keeps a response that arrives after the state is saved
                // from throwing.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, mIntroduceFragment)
                        .commitAllowingStateLoss();

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, mRunGroupEventDetailFragment)
                        .commitAllowingStateLoss();

                getSupportFragmentManager().beginTransaction()
                        .hide(mIntroduceFragment)
                        .show(mRunGroupEventDetailFragment)
                        .commitAllowingStateLoss();
            }
        });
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
        if (mEventDetail == null) {
            return;
        }
        // Builds the share link from the fixed type argument and this event's id.
        String url = ShareWebpageUtil.getRunGroupShareUrl(3,mEventId);
        String title = mEventDetail.getActivityName() + "赛事";

        // Times are in seconds and are multiplied by 1000 for SimpleDateFormat.
        long startTime = mEventDetail.getStartTime();
        long endTime = mEventDetail.getEndTime();
        String timeStr;
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        // isRepeat 1 delegates to RunthUtil with the repeat days. Otherwise, when both ends fall
        // in the same year, the text is month.day hour:minute on each side. When the years differ,
        // it is year.month.day on each side, with no time.
        if (mEventDetail.getIsRepeat()==1) {
            timeStr = RunthUtil.getActivityRepeatTime(startTime, endTime, mEventDetail.getRepeatDay());
        } else {
            String yearStart = sdfYear.format(startTime * 1000);
            String yearEnd = sdfYear.format(endTime * 1000);
            if (yearStart.equals(yearEnd)) {
                timeStr = sdf1.format(startTime * 1000) + "-" + sdf1.format(endTime * 1000);
            } else {
                timeStr = sdf2.format(startTime * 1000) + "-" + sdf2.format(endTime * 1000);
            }
        }

        String content = "时间:" + timeStr;
        // The share image is the club's head picture, chosen by club id and avatar version.
        String imgUrl = ImageUrlUtil.getClubHeadUrl(mEventDetail.club.clubId, mEventDetail.club.avatarVersion);

        ShareWebpageUtil.showDialogToShareWeb(mContext, url, title, content, imgUrl);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab changes are ignored until both fragments exist.
        if (mIntroduceFragment == null || mRunGroupEventDetailFragment == null) {
            return;
        }
        // Records the page before swapping, so onActivityResult routes to the fragment now shown.
        if(checkedId==R.id.rbtn_detail){
            mCurrPage = PAGE_DETAIL;
            getSupportFragmentManager().beginTransaction()
                    .hide(mIntroduceFragment).show(mRunGroupEventDetailFragment).commit();
        }else if(checkedId==R.id.rbtn_intro){
            mCurrPage = PAGE_INTRO;
            getSupportFragmentManager().beginTransaction()
                    .hide(mRunGroupEventDetailFragment).show(mIntroduceFragment).commit();
        }
    }

    /**
     * 传递结果到fragment 处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the fragment of the tab last selected, which is the detail fragment
        // unless the intro tab was chosen.
        if (mCurrPage == PAGE_INTRO) {
            mIntroduceFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            mRunGroupEventDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the detail fragment to reload its data, passing false.
     */
    public void refreshTeam() {
        mRunGroupEventDetailFragment.loadData(false);
    }
}
