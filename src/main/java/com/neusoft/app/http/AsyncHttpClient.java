/*
 * Overrides the library's sendRequest hook so that a request's URI is swapped just before the
 * parent class sends it.
 */
package com.neusoft.app.http;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.neusoft.app.http.util.LocalServer;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

/**
 * The app's asynchronous HTTP client (android-async-http). Every request it sends goes to the
 * address that LocalServer gives for its URL.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		// Only HttpRequestBase offers setURI, so other HttpUriRequest kinds keep their original
		// address.
		if (uriRequest instanceof HttpRequestBase) {
			String url = uriRequest.getURI().toString();
			String local = LocalServer.url(url);
			if (!local.equals(url)) {
				((HttpRequestBase) uriRequest).setURI(URI.create(local));
			}
		}
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}
