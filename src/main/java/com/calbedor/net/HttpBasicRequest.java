/*
 * Base type for requests. Subclasses supply the url, the handler that receives the reply, and
 * parseData, which turns the raw response string into T. It also holds shared body, cookie and
 * request-time fields.
 */
package com.calbedor.net;

import java.util.HashMap;

public abstract class HttpBasicRequest<T> {

    public static final String HTTP_REQ_ENTITY_JOIN = "&";
    public static final String HTTP_REQ_ENTITY_MERGE = "=";

    protected long requestTime = 0;

    public abstract String getUrl();
    public abstract HttpResponseHandler getResponseHandler();
    public abstract T parseData(String data) throws Exception;
    public byte[] data = null;

    public HashMap<String, String> cookieInfo = new HashMap<>();

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

}
