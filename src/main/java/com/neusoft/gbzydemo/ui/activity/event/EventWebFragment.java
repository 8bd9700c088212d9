/*
 * Shows a web page, from a URL passed in the fragment arguments, in a WebView. It enables
 * JavaScript, DOM storage and pinch zoom without on-screen zoom buttons. A progress bar follows
 * the page load, and links open inside the same view.
 */
package com.neusoft.gbzydemo.ui.activity.event;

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

public class EventWebFragment  extends BaseFragment{

	public static final String INTENT_URL = "url";

	private WebView mWeb;
	ProgressBar pb, loading;

	private String mUrl;

	/**
	 * Stores the URL in the arguments; initData reads it, and if it is null, nothing is loaded.
	 */
	public static EventWebFragment newInstance(String url){
		EventWebFragment f = new EventWebFragment();
		Bundle args = new Bundle();
		args.putString(INTENT_URL, url);
		f.setArguments(args);
		return f;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.activity_event_result);
	}
	
	@Override
	protected void initView() {
		pb = (ProgressBar) findViewById(R.id.pb);
		pb.setMax(100);

		loading = (ProgressBar) findViewById(R.id.pro_loading);

		mWeb = (WebView) findViewById(R.id.webv_event_result);
		mWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		WebSettings webSettings = mWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);  
		webSettings.setDisplayZoomControls(false);  
		webSettings.setDomStorageEnabled(true);
	}
	
	@Override
	protected void initData(Bundle savedInstance) {
		mUrl = getArguments().getString(INTENT_URL);
		if (mUrl != null) {
			mWeb.setWebChromeClient(new ChrViewClient());
			mWeb.setWebViewClient(new WViewClient());
			mWeb.loadUrl(mUrl);
		}
	}
	
	/**
	 * Not a fragment callback: the host must forward key events. It returns true only when it
	 * stepped back in the WebView history.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
			mWeb.goBack();
			return true;
		}
		return false;
	}

	private class ChrViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pb.setProgress(newProgress);
			// At full progress both the progress bar and the loading spinner are hidden for good.
			if (newProgress== 100) {
				pb.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private class WViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Every non-null link is loaded in this WebView, and returning true stops the system
			// from handling it as well.
			if (url != null) {
				view.loadUrl(url);
			}
			return true;
		}
	}

}
