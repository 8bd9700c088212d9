/*
 * Web page screen that, after the parent WebActivity's data setup, shows mTitle in the title bar.
 */
package com.neusoft.gbzy.ui.activity.more;

import android.os.Bundle;

import com.neusoft.gbzydemo.ui.activity.WebActivity;

public class EventsWebActivity extends WebActivity {
    @Override
    protected void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        initTitle(mTitle);
    }
}
