package com.neusoft.app.http;

/**
 * The parameters of a request: strings, numbers, files and streams, sent as a query or a form.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
		super();
	}
}
