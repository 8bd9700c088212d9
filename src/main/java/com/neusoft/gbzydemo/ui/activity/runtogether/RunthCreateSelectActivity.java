/*
 * Shows a screen titled 创建约跑 with two tappable rows and opens the matching creation screen for
 * whichever row is tapped. preparedCreate sets the layout and initView binds both rows to this
 * activity's click handler. onClick then passes the view id to onCreateSelection, which starts
 * RunthCreateSingleActivity or RunthCreateTeamActivity.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class RunthCreateSelectActivity extends BaseActivity {

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_runth_create_select);
    }

    @Override
    protected void initView() {
        initTitle("创建约跑");

        // These lookups depend on the layout set in preparedCreate; without it findViewById
        // returns null.
        findViewById(R.id.rel_create_single).setOnClickListener(this);
        findViewById(R.id.rel_create_team).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {

    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the id is routed.
        super.onClick(view);
        onCreateSelection(view.getId());
    }

    /**
     * Any id other than the two rows falls through and starts nothing; being protected, this
     * routing can be overridden.
     */
    protected void onCreateSelection(int id) {
        if (id == R.id.rel_create_single) {
            startActivity(this, RunthCreateSingleActivity.class);
        } else if (id == R.id.rel_create_team) {
            startActivity(this, RunthCreateTeamActivity.class);
        }
    }
}
