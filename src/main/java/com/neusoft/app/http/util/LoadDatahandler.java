package com.neusoft.app.http.util;

import com.neusoft.app.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

/**
 * Receives the answer of a request as text: onSuccess with the body, or onFailure with the status
 * code (or the error) and a message.
 */
public abstract class LoadDatahandler extends AsyncHttpResponseHandler {

	/** The body of a successful answer, decoded with the handler's charset. */
	public abstract void onSuccess(String data);

	/** The request failed: the HTTP status code (or the error's class) and the message. */
	public abstract void onFailure(String error, String message);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(toText(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		String code = statusCode > 0 || error == null ? String.valueOf(statusCode) : error.getClass().getSimpleName();
		String message = responseBody != null ? toText(responseBody) : error != null ? error.getMessage() : null;
		onFailure(code, message);
	}

	private String toText(byte[] body) {
		if (body == null) {
			return null;
		}
		try {
			return new String(body, getCharset());
		} catch (UnsupportedEncodingException e) {
			return new String(body);
		}
	}
}
