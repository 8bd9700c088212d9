/*
 * Shows a web page in an embedded WebView, with the address passed as the url argument through
 * newInstance. initView sets up the WebView and both progress bars, and initData normalises the
 * address, installs the clients and loads it; the progress callback hides both bars at 100. Every
 * link followed inside the page loads in the same WebView and clears isIndex, which onBackPressed
 * uses to decide between reloading the first page and closing the activity.
 */
package com.neusoft.gbzydemo.ui.fragment.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class WebFragment extends BaseFragment {
    public static final String INTENT_URL = "url";

    private WebView mWeb;
    /**
     * True while the first page is shown; set false once any link is followed.
     */
    private boolean isIndex;
    private String mUrl;
    ProgressBar loading;
    ProgressBar pb;


    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_web);
    }

    @Override
    protected void initView() {
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setMax(100);
        loading = (ProgressBar) findViewById(R.id.pro_loading);
        mWeb = (WebView) findViewById(R.id.webv_event_result);
        mWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // initView must already have created mWeb, and the fragment needs arguments, as
        // newInstance provides.
        mUrl  = getArguments().getString(INTENT_URL);
        if (mUrl != null) {

            if (!mUrl.startsWith("http")){
                mUrl = "http://" + mUrl;
            }
            mWeb.setWebChromeClient(new ChrViewClient());
            mWeb.setWebViewClient(new WViewClient());
            mWeb.loadUrl(mUrl);
            isIndex = true;
        }
    }

    private class ChrViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // 100 is WebView's full progress, matching the setMax(100) in initView.
            if( newProgress == 100 ){
                pb.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class WViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                isIndex = false;
                view.loadUrl(url);
            }
            return true;
        }
    }


    /**
     * Not a framework override, so the host must forward key events. Back steps through WebView
     * history, or finishes the activity when there is none.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWeb.canGoBack()) {
                mWeb.goBack();// goBack()表示返回WebView的上一页面
                return true;
            } else {
                getActivity().finish();
                try {
                    mWeb.goBack();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * After leaving the first page, one back press reloads the start address and clears history,
     * so isIndex is true again; otherwise the activity closes.
     */
    public void onBackPressed() {
        if (mWeb.canGoBack() && !isIndex) {
            mWeb.loadUrl(mUrl);
            mWeb.clearHistory();
            isIndex = true;
        } else
            getActivity().finish();
    }

}
