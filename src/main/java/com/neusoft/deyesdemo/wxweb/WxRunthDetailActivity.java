/*
 * Adds back handling to the run-together detail screen. Both back paths finish when HomeActivity
 * already exists and start it otherwise. HomeActivity is checked here, not HomeTabActivity.
 */
package com.neusoft.deyesdemo.wxweb;

import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.home.HomeActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;

public class WxRunthDetailActivity extends RunthDetailActivity {

    @Override
    protected void onTitleBackPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (ActivityManager.getActivityManager().activityIsExist(HomeActivity.class)) {
            finish();
        } else {
            startActivity(WxRunthDetailActivity.this, HomeActivity.class);
        }
    }

}
