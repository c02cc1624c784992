/*
 * Subclasses get one shared inner handler from getResponseHandler. That handler forwards each
 * status code and body to the request's own abstract onResponse.
 */
package com.calbedor.net;

public abstract class HttpRequest extends HttpBasicRequest {

    protected abstract void onResponse(int statusCode, String data);

    public HttpResponseHandler mHttpResponseHandler = new HttpResponseHandler() {
        @Override
        public void onResponse(int statusCode, String data) {
            HttpRequest.this.onResponse(statusCode, data);
        }
    };

    @Override
    public HttpResponseHandler getResponseHandler() {
        return mHttpResponseHandler;
    }
}
