/*
 * Lets the host decide whether an in-app notice is shown; returning true intercepts it.
 */
package com.calbedor.pushsdk.interceptor;

import com.calbedor.pushsdk.callback.IPushCallback;

public interface OnAppNoticeInterceptListener {
    /**
     * 应用内通知展示拦截的监听
     * 
     * @return 是否拦截
     */
    public boolean onInterceptAppNotice(String title, String content, IPushCallback callback);
}
