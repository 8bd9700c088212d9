/*
 * Displays the club message settings layout under the title "Settings"; it loads no data and sets
 * no listeners.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

/**
 * 俱乐部消息设置
 */
public class ClubMessageSettingsActivity extends BaseActivity {

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_club_message_settings);
    }

    @Override
    protected void initView() {
        initTitle("设置");
    }

    @Override
    protected void initData(Bundle savedInstance) {
    }

}
