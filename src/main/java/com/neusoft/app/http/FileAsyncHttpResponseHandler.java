package com.neusoft.app.http;

import java.io.File;

/**
 * Saves the body of the answer into a file and hands the file to onSuccess (or to onFailure).
 */
public abstract class FileAsyncHttpResponseHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {

	public FileAsyncHttpResponseHandler(File file) {
		super(file);
	}
}
