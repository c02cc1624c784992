package com.calbedor.net.antihijack.interceptor;

/** Changes a request (url, headers) when it is retried; returns the request to send. */
public interface RetryInterceptor {
    InterceptRequest intercept(InterceptRequest request);
}
