package com.calbedor.net.antihijack.interceptor;

/** Changes a request (url, headers) when it starts; returns the request to send. */
public interface StartInterceptor {
    InterceptRequest intercept(InterceptRequest request);
}
