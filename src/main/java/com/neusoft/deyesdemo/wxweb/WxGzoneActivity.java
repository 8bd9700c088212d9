/*
 * Opens a user's personal page from a WeChat entry. It first sends an add-friend request for that
 * user and loads the profile only once the response arrives. Back navigation returns to an
 * existing home tab or starts one.
 */
package com.neusoft.deyesdemo.wxweb;

import android.os.Bundle;

import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 微信传入  获取userid进行使用
 */
public class WxGzoneActivity extends GzoneActivity {
    @Override
    protected void initData(Bundle savedInstance) {
        // No extras at all means the current user's own id. Extras present but without "user_id"
        // give -1, and that value is still used for the friend request.
        mUserId = getIntent().getExtras() != null ? getIntent().getLongExtra("user_id", -1) : UserUtil.getUserId();
        // The user id is sent as a string, with the flag true. Profile loading waits for this
        // callback whatever the response holds.
        new HttpFriendApi(this).addFriend("" + mUserId, true, new HttpResponeListener<FriendAddResp>() {
            @Override
            public void responeData(FriendAddResp friendAddResponse) {
                requestData();
            }
        });
    }

    /**
     * 请求用户信息
     */
    public void requestData() {
        // Runs in this order: user info, then auth info, then the newcomer guide.
        initUserInfo();
        initUserAuthInfo();
        newComerGuide();
    }


    @Override
    public void onBackPressed() {
        // Finish only if HomeTabActivity is already open; otherwise launch it so back never leaves
        // the app from here.
        if (ActivityManager.getActivityManager().activityIsExist(HomeTabActivity.class)) {
            finish();
        } else {
            startActivity(WxGzoneActivity.this, HomeTabActivity.class);
        }
    }
}
