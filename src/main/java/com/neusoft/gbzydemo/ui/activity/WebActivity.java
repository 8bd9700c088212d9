/*
 * Shows a web page by placing a WebFragment, built from the INTENT_WEB_URL extra, into
 * fragment_container. initData reads the URL and title extras from the launching intent and keeps
 * the title in mTitle.
 */
package com.neusoft.gbzydemo.ui.activity;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.common.WebFragment;

/**
 * 必要参数：INTENT_WEB_TITLE,INTENT_WEB_URL
 *
 */
public class WebActivity extends BaseActivity {

    public static final String INTENT_WEB_URL = "intent_web_url";
    public static final String INTENT_WEB_TITLE = "intent_web_title";

    protected String mTitle = "";
    protected String mUrl;

    protected WebFragment mWebFragment;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstance) {
        mUrl = getIntent().getStringExtra(INTENT_WEB_URL);
        // getStringExtra returns null when the extra is missing, which replaces the empty-string
        // default.
        mTitle = getIntent().getStringExtra(INTENT_WEB_TITLE);

        mWebFragment = WebFragment.newInstance(mUrl);
        // The plain replace keeps no back-stack entry, so Back finishes the activity instead of
        // popping the fragment.
        instantiateFrament(R.id.fragment_container, mWebFragment);
    }
}
