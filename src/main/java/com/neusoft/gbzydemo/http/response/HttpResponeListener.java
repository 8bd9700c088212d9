/*
 * Turns raw response bytes into a typed result T and hands it to the abstract responeData, with an
 * optional loading dialog shown from onStart until onFinish. setClassT must be called first: it
 * supplies the target class for parsing, the Activity context for the dialog, and the flag. A
 * success body goes through onSuccess(byte[]), which passes the bytes through when T is byte[] and
 * otherwise decodes them to a String and parses it with Gson. A parse error and every HTTP failure
 * both deliver null to responeData.
 */
package com.neusoft.gbzydemo.http.response;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.neusoft.app.http.AsyncHttpResponseHandler;
import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.app.util.LogUtil;

import org.apache.http.Header;

/**
 * Http动作监听
 *
 */
public abstract class HttpResponeListener<T> extends AsyncHttpResponseHandler {
    private boolean isShowLoading = false;
    /**
     * Read by name in onSuccess(byte[]), so it must be set before any success arrives.
     */
    private Class<T> innerClass;
    private LoadDataDialog mDialog;
    protected Context mContext;

    public void setClassT(Class<T> t, Context context, boolean isShow) {
        innerClass = t;
        mContext = context;
        isShowLoading = isShow;
    }

    @Override
    public void onStart() {
        if (isShowLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(responseBody);
    }

    /**
     * Empty override, so progress events do nothing.
     */
    @Override
    public void onProgress(int bytesWritten, int totalSize) {

    }

    public void onSuccess(String content) {
        try {
            T t = new Gson().fromJson(content, innerClass);
            responeData(t);
        } catch (Exception e) {
            responeData(null);
            e.printStackTrace();
        }
    }

    public void onSuccess(byte[] responseBody) {
        // Compares class names, so only innerClass == byte[].class takes this branch; the raw body
        // is passed through with an unchecked cast.
        if (byte[].class.getName().equals(innerClass.getName())) {
            responeData((T) responseBody);
        } else {
            // Decoded with the platform default charset before JSON parsing.
            String content = new String(responseBody);
            onSuccess(content);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            LogUtil.e("error code--->" + statusCode);
            // A null response body makes new String throw; the catch logs it and the finally still
            // calls responeData(null), so every failure reaches the subclass.
            LogUtil.e("error --->" + new String(responseBody));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            responeData(null);
        }
    }

    /**
     * 连接成功，服务器返回状态失败
     */
    public void onFailure(String statusCode, String message) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (isShowLoading) {
            dismissLoadingDialog();
        }
    }

    /**
     * 请求网络回调返回数据
     *
     * @param t
     */
    public abstract void responeData(T t);

    /**
     * 显示请求进度条
     */
    public void showLoadingDialog() {
        // Throws ClassCastException unless the context is an Activity; the loop climbs to the
        // outermost parent activity.
        Activity activity = (Activity) mContext;
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        if (mDialog == null) {
            mDialog = new LoadDataDialog(activity);
        }
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭请求进度条
     */
    public void dismissLoadingDialog() {
        // Errors from dismiss are logged and swallowed; mDialog is cleared only when dismiss
        // returns normally.
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
