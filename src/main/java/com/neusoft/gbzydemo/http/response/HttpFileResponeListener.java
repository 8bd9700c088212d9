/*
 * Turns the download handler's callbacks into a single abstract responeData(File) call, and can
 * show a loading dialog from onStart until onFinish. Call setClassT before the request starts,
 * because onStart and onFinish read the context and the flag it sets. A successful download passes
 * the file to responeData, and an HTTP failure passes null.
 */
package com.neusoft.gbzydemo.http.response;

import android.app.Activity;
import android.content.Context;

import com.neusoft.app.http.FileAsyncHttpResponseHandler;
import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.gbzydemo.application.AppContext;

import java.io.File;

import org.apache.http.Header;

/**
 * Http动作监听 文件下载专用
 *
 */
public abstract class HttpFileResponeListener extends FileAsyncHttpResponseHandler {
    /**
     * Cast to Activity in showLoadingDialog, so it must be an Activity whenever the loading flag
     * is true.
     */
    protected Context mContext;
    private boolean isShowLoading = false;
    private LoadDataDialog mDialog;

    public HttpFileResponeListener(File file) {
        super(file);
    }

    /**
     * Must run before the request starts; otherwise onStart sees the default false and never shows
     * the dialog.
     */
    public void setClassT(Context context, boolean isShow) {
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
    public void onSuccess(int statusCode, Header[] headers, File file) {
        responeData(file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // Status code, headers and throwable are dropped here, so subclasses detect failure only
        // through the null argument.
        responeData(null);

    }

    /**
     * 连接成功，服务器返回状态失败
     */
    public void onFailure(String statusCode, String message) {
        AppContext.showToast(message);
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
     * @param file
     */
    public abstract void responeData(File file);

    /**
     * 显示请求进度条
     */
    public void showLoadingDialog() {
        // Throws ClassCastException if the context is not an Activity.
        Activity activity = (Activity) mContext;
        // Walks up to the outermost parent activity, so the dialog is created for the top-level
        // activity rather than an embedded child.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        // dismissLoadingDialog clears the field, so each start/finish pair builds a fresh dialog.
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
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field lets the next showLoadingDialog create a new dialog.
            mDialog = null;
        }
    }
}
