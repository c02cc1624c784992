/*
 * Decorates a RetryInterceptor: each request first passes through ApisignUtils.addHeader with the
 * label "retry ". It then goes to the wrapped interceptor, or is returned unchanged when none was
 * given. BaseServant installs this wrapper.
 */
package com.calbedor.mainlib.common.net;

import com.calbedor.mainlib.common.util.ApisignUtils;
import com.calbedor.net.antihijack.interceptor.InterceptRequest;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;

class RetryInterceptorWrapper implements RetryInterceptor{
    private RetryInterceptor baseInterceptor;
    public RetryInterceptorWrapper(RetryInterceptor baseInterceptor){
        this.baseInterceptor = baseInterceptor;
    }
    @Override
    public InterceptRequest intercept(InterceptRequest request) {
        ApisignUtils.addHeader("retry ",request);
        if (baseInterceptor != null) {
            return baseInterceptor.intercept(request);
        }
        return request;
    }
}
