/*
 * Fixes the generic request listener to String responses, passes null to its constructor, and
 * leaves onResponse for subclasses to implement.
 */
package com.neusoft.gbzy.http.api;

public abstract class HttpSimpleRequestListener extends HttpRequestListener<String> {

    protected HttpSimpleRequestListener() {
        super(null);
    }

    @Override
    public abstract void onResponse(String response);

}
