/*
 * Opens a club's detail screen from a web entry, applying to join the club first when needed. The
 * club id comes from the intent, and the server is asked for the user's application status. A
 * status of -1 leads to joinClub(), which fetches the club's verification settings and then
 * submits an application. Every other status refreshes the page straight away. Each path through
 * the shown callbacks ends in refresh().
 */
package com.neusoft.deyesdemo.wxweb;

import android.os.Bundle;

import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.ApplyStatusResp;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubVerifyResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.utils.club.ClubUtil;

/**
 * web传入
 * 根据跳传入的clubid判断是否可以关注
 */
public class WxClubDetailActivity extends ClubDetailActivity {
    @Override
    protected void initData(Bundle savedInstance) {
        // A missing "club_id" extra gives 0, and that value is still sent to the server. mClubId
        // must be set here because every later callback reads it.
        mClubId = getIntent().getLongExtra("club_id", 0);
        // This override never calls super.initData, so the chat DAO the base screen uses is set
        // here.
        chatMsgDao = AppContext.getDaoSession().getChatDao();
        HttpClubApi.getInstance(this).getApplyClubStatus(mClubId, new HttpResponeListener<ApplyStatusResp>() {
            @Override
            public void responeData(ApplyStatusResp t) {
                // A null response, or any status other than -1, skips the join step and only
                // refreshes.
                if (t != null && t.getApplyStatus() == -1) {
                    joinClub();
                } else {
                    refresh();
                }
            }
        });
    }

    /**
     * 申请加入俱乐部
     */
    public void joinClub() {
        //获取验证方式
        HttpClubApi.getInstance(mContext).getClubVerifyInfo(mClubId, new HttpResponeListener<ClubVerifyResp>() {
            @Override
            public void responeData(ClubVerifyResp t) {
                // The application is sent only when the verify lookup returns status 0. A null
                // response or any other status just refreshes.
                if (t != null && t.getStatus() == 0) {
                    ClubUtil.applyForClub(mContext, mClubId, t.getVerify(), t.getVerifyItem(), new HttpResponeListener<CommonResp>() {
                        @Override
                        public void responeData(CommonResp commonResponse) {
                            // The page refreshes after the apply call whatever the CommonResp
                            // contains.
                            refresh();
                        }
                    });
                }else{
                    refresh();
                }
            }
        });
    }

    @Override
    protected void onRightActionPressed() {
        // When HomeTabActivity is already in the stack, finishing returns to it. Otherwise the
        // home tab is started so the user does not leave the app from a screen opened by a link.
        if (ActivityManager.getActivityManager().activityIsExist(HomeTabActivity.class)) {
            finish();
        } else {
            startActivity(WxClubDetailActivity.this, HomeTabActivity.class);
        }
    }
}
