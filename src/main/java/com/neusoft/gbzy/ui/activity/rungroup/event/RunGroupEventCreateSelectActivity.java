/*
 * Offers a choice between an individual event and a team event. It then opens
 * RunGroupEventCreateActivity with this page's own incoming extras plus INTENT_EVENT_TYPE, so any
 * extras that launched this page, such as a club id, travel on to the create page.
 */
package com.neusoft.gbzy.ui.activity.rungroup.event;

import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

/**
 * 跑团活动赛事类型选择页面
 */
public class RunGroupEventCreateSelectActivity extends BaseActivity {

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_runth_create_select);
    }

    @Override
    protected void initView() {
        initTitle("创建赛事");
        findViewById(R.id.rel_create_single).setOnClickListener(this);
        findViewById(R.id.rel_create_team).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click is handed to onCreateSelection, which ignores ids other than the two option
        // rows.
        onCreateSelection(v.getId());
    }

    protected void onCreateSelection(int id) {
        if (id == R.id.rel_create_single) {
            // The bundle reused here is this page's launch extras, with the event type added to
            // it.
            Bundle bundle = getIntent().getExtras();
            bundle.putInt(RunGroupEventCreateActivity.INTENT_EVENT_TYPE, RunGroupEventCreateActivity.EVENT_TYPE_SINGLE);
            startActivity(RunGroupEventCreateSelectActivity.this, RunGroupEventCreateActivity.class, bundle);
        } else if (id == R.id.rel_create_team) {
            Bundle bundle = getIntent().getExtras();
            bundle.putInt(RunGroupEventCreateActivity.INTENT_EVENT_TYPE, RunGroupEventCreateActivity.EVENT_TYPE_TEAM);
            startActivity(RunGroupEventCreateSelectActivity.this, RunGroupEventCreateActivity.class, bundle);
        }
    }
}
