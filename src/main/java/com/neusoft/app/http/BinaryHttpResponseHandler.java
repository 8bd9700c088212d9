package com.neusoft.app.http;

/**
 * Receives a binary answer (an image, a file) whose content type is one of the allowed types.
 */
public abstract class BinaryHttpResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler {

	public BinaryHttpResponseHandler() {
		super();
	}

	public BinaryHttpResponseHandler(String[] allowedContentTypes) {
		super(allowedContentTypes);
	}
}
