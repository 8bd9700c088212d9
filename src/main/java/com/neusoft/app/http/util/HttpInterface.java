/*
 * Sends GET and POST requests through one shared static AsyncHttpClient, so every call shares the
 * retry and timeout settings applied once in the static block. Results arrive only through the
 * handler passed in. The request methods accept a Context but do not use it; only hasNetwork reads
 * it, to check connectivity.
 */
package com.neusoft.app.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.neusoft.app.http.AsyncHttpClient;
import com.neusoft.app.http.AsyncHttpResponseHandler;
import com.neusoft.app.http.BinaryHttpResponseHandler;
import com.neusoft.app.http.RequestParams;
import com.neusoft.app.util.LogUtil;

public class HttpInterface {

	private static AsyncHttpClient mClient = new AsyncHttpClient();

	static {
		// Runs once at class load, before any request method can use the client: 2 retries and a
		// 10000 ms timeout.
		mClient.setMaxRetriesAndTimeout(2, 10000);
	}

	public static void onPost(Context context, String url, AsyncHttpResponseHandler responseHandler) {
		// Passes null params to the four-argument overload.
		onPost(context, url, null, responseHandler);
	}

	public static void onPost(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

		mClient.post(url, params, responseHandler);

	}

	/**
	 * Which post overload runs is chosen by the static type of the handler argument.
	 */
	public static void onPost(Context context, String url, RequestParams params, LoadDatahandler loadDatahandler) {

		mClient.post(url, params, loadDatahandler);

	}

	public static void onGet(Context context, String url, AsyncHttpResponseHandler responseHandler) {

		mClient.get(url, responseHandler);

	}

	public static void onGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

		mClient.get(url, params, responseHandler);

	}

	public static boolean hasNetwork(Context context) {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no default network is active, so result stays
		// false.
		NetworkInfo netinfo = connectivity.getActiveNetworkInfo();
		if (netinfo != null) {
			result = netinfo.isConnected();
		}
		return result;
	}

	public static void onGet(Context context, String url, BinaryHttpResponseHandler responseHandler) {
		mClient.get(url, responseHandler);

	}

	private static void showMsg(Context context, String msg) {
		LogUtil.e("showMsg", msg + ".......");
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
