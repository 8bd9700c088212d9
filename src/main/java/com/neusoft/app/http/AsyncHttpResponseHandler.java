package com.neusoft.app.http;

/**
 * Receives the answer of a request of {@link AsyncHttpClient}: onStart, onSuccess or onFailure with
 * the status, headers and body, then onFinish, on the thread that made the request.
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
