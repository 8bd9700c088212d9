/*
 * Reduces the file download handler's callbacks to a single callback for subclasses. responeData
 * gets the downloaded File on success and null on any failure, and start and finish add nothing of
 * their own. setClassT stores a context and a loading flag for subclasses to read.
 */
package com.neusoft.gbzy.http.api;

import android.content.Context;

import com.neusoft.app.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public abstract class HttpFileResponeListener extends FileAsyncHttpResponseHandler {
    protected Context mContext;

    private boolean isShowLoading = false;

    public HttpFileResponeListener(File file) {
        super(file);
    }

    public void setClassT(Context context,boolean isShowLoading) {
        mContext = context;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        responeData(file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // Failure is passed on as null, so every responeData implementation has to check for null
        // before touching the file.
        responeData(null);
    }

    public void onFailure(String errorMsg, String error) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    public abstract void responeData(File file);

}
