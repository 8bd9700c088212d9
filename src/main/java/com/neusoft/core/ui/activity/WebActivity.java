/*
 * Shows a web page in a WebFragment placed in fragment_container of activity_web. The URL and
 * title come from the launching intent's extras under INTENT_WEB_URL and INTENT_WEB_TITLE.
 */
package com.neusoft.core.ui.activity;

import android.os.Bundle;

import com.neusoft.core.ui.fragment.common.WebFragment;
import com.neusoft.deyesdemo.R;

public class WebActivity extends BaseActivity {

    public static final String INTENT_WEB_URL = "intent_web_url";
    public static final String INTENT_WEB_TITLE = "intent_web_title";
    
    protected String mUrl;
    
    protected String mTitle = "";
    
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
    	// getStringExtra returns null when the extra is absent, so the "" default is replaced by
    	// null in that case.
    	mTitle = getIntent().getStringExtra(INTENT_WEB_TITLE);
    	
    	mWebFragment = WebFragment.newInstance(mUrl);
        instantiateFrament(R.id.fragment_container, mWebFragment);
    }

}
