/*
 * Hosts the fragment declared in its layout and asks that fragment to reload whenever the activity
 * receives a new intent.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.user.UserRunthFragment;

public class UserRunthActivity extends BaseActivity {
    UserRunthFragment mUserFragment;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_user_runth);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mUserFragment is looked up in initView, so this reload depends on initView having run
        // first.
        mUserFragment.loadData(true);
    }

    @Override
    protected void initView() {
        initTitle("约跑");
        // The fragment comes from the layout set in preparedCreate, so this id must exist in
        // activity_user_runth.
        mUserFragment = (UserRunthFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frgment_user_runth);

    }

    @Override
    protected void initData(Bundle savedInstance) {
    }
}
