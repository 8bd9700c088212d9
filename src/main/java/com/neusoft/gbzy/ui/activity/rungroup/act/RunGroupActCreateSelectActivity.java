/*
 * Offers a choice between a single and a repeating offline activity and opens
 * RunGroupActCreateActivity with the matching INTENT_ACT_TYPE. Clicks on both rows are routed
 * through onCreateSelection.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class RunGroupActCreateSelectActivity extends BaseActivity{


    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_act_create_select);
    }

    @Override
    protected void initView() {
        initTitle("创建线下活动");
        findViewById(R.id.rel_create_single).setOnClickListener(this);
        findViewById(R.id.rel_create_team).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any id other than the two create rows falls through onCreateSelection with no effect.
        onCreateSelection(v.getId());
    }


    protected void onCreateSelection(int id){
        if (id == R.id.rel_create_single){
            // Forwards this screen's own extras, for example intent_rungroup_id, with the type
            // added. The launching intent must carry extras, because this bundle is modified in
            // place.
            Bundle bundle = getIntent().getExtras();
            bundle.putInt(RunGroupActCreateActivity.INTENT_ACT_TYPE,
                    RunGroupActCreateActivity.ACT_TYPE_SINGLE);
            startActivity(this,RunGroupActCreateActivity.class,bundle);
        }
        else if (id == R.id.rel_create_team){
            Bundle bundle = getIntent().getExtras();
            bundle.putInt(RunGroupActCreateActivity.INTENT_ACT_TYPE,
                    RunGroupActCreateActivity.ACT_TYPE_REPEAT);
            startActivity(this, RunGroupActCreateActivity.class, bundle);
        }


    }


}
