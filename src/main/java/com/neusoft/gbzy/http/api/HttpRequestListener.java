package com.neusoft.gbzy.http.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.neusoft.app.http.AsyncHttpResponseHandler;
import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.app.util.LogUtil;

import org.apache.http.Header;

/**
 * A request callback that hands onResponse the body parsed by gson into the class given to the
 * constructor. Without a class (HttpSimpleRequestListener) the body arrives as a String. A failed
 * request, or a body that does not parse, arrives as null.
 */
public abstract class HttpRequestListener<T> extends AsyncHttpResponseHandler {

	private final Class<T> mClass;

	/**
	 * The loading dialog a caller opened with showLoading; closed when the request finishes.
	 */
	private LockUILoadDialog mLoading;

	public HttpRequestListener() {
		this(null);
	}

	public HttpRequestListener(Class<T> clazz) {
		mClass = clazz;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = responseBody == null ? null : new String(responseBody);
		T t = null;
		try {
			t = parse(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onResponse(t);
	}

	@SuppressWarnings("unchecked")
	private T parse(String content) {
		if (content == null) {
			return null;
		}
		if (mClass == null || mClass == String.class) {
			return (T) content;
		}
		return new Gson().fromJson(content, mClass);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.e("error code--->" + statusCode);
		onResponse(null);
	}

	/**
	 * The parsed answer, or null when the request failed.
	 */
	public abstract void onResponse(T response);

	/**
	 * Shows a loading dialog over the given screen until the request finishes.
	 */
	public void showLoading(Context context) {
		showLoading(context, "");
	}

	public void showLoading(Context context, String text) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		dismissLoading();
		mLoading = new LockUILoadDialog(context);
		mLoading.setText(text);
		mLoading.show();
	}

	public void dismissLoading() {
		if (mLoading != null) {
			if (mLoading.isShowing()) {
				mLoading.dismiss();
			}
			mLoading = null;
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		dismissLoading();
	}
}
