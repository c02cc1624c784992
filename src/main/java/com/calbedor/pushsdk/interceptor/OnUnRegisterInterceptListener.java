/*
 * Unregistration hook that is given the push channel, device token and a callback, and returns a
 * boolean.
 */
package com.calbedor.pushsdk.interceptor;

import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.callback.IPushCallback;

public interface OnUnRegisterInterceptListener {
    public boolean onUnRegister(PushType pushType, String deviceToken, IPushCallback callback);
}
