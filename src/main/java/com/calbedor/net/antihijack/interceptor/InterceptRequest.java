package com.calbedor.net.antihijack.interceptor;

import java.util.Map;

/** The url and headers an interceptor may change before a request starts or retries. */
public class InterceptRequest {
    private String url;
    private Map<String, String> headers;
    private boolean async;
    private boolean cancled;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    /** Set by an interceptor to stop the request. */
    public boolean isCancled() {
        return cancled;
    }

    public void setCancled(boolean cancled) {
        this.cancled = cancled;
    }
}
