/*
 * Two-tab help screen about live streaming, where a radio group swaps the fragment_content
 * container between HowToLiveFragment and HowLookLiveFragment. initData places the first tab's
 * fragment, and the back image routes to onTitleBackPressed.
 */
package com.neusoft.gbzydemo.ui.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.live.HowLookLiveFragment;
import com.neusoft.gbzydemo.ui.fragment.live.HowToLiveFragment;

public class IntroduceUseLiveActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgFilter;
    private NeuImageView imgBack;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_introduce_uselive);
    }

    @Override
    protected void initView() {
        imgBack = (NeuImageView) findViewById(R.id.img_back);
        rgFilter = (RadioGroup) findViewById(R.id.rg_uselive_filter);
        imgBack.setOnClickListener(this);
        View rbtnTo = rgFilter.getChildAt(0);
        // The first tab is checked before the listener is attached, so this click causes no
        // fragment swap; the starting fragment comes from initData.
        rbtnTo.performClick();
        rgFilter.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        instantiateFrament(R.id.fragment_content, new HowToLiveFragment());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_back) {
            this.onTitleBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab change builds a new fragment instance instead of reusing the earlier one.
        if (checkedId == R.id.rbtn_uselive_to) {
            instantiateFrament(R.id.fragment_content, new HowToLiveFragment());
        } else if (checkedId == R.id.rbtn_uselive_look) {
            instantiateFrament(R.id.fragment_content, new HowLookLiveFragment());
        }
    }
}
