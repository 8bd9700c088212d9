/*
 * Activity-application screen with one service button that opens a chat with a fixed contact.
 */
package com.neusoft.gbzy.ui.activity.more;

import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;

public class JoinActivitiesActivity extends BaseActivity {
    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_join_activities);
    }

    @Override
    protected void initView() {
        initTitle("活动申请");

    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The button listener is registered here, in initData, rather than in initView with the
        // title.
        findViewById(R.id.btn_service).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_service:
                // 跳转至"戈壁助手"会话页面
                Bundle b = new Bundle();
                // These extras identify the conversation: id 108604, type 0 and the display name,
                // under keys ChatActivity must read with the same names.
                b.putLong("resId", 108604L);
                b.putInt("type", 0);
                b.putString("name", "戈壁助手");
                startActivity(this, ChatActivity.class, b);
                break;

        }
    }
}
