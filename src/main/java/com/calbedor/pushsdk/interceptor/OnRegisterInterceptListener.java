/*
 * Registration hook that receives the push channel, token and callback, and returns a boolean
 * flag.
 */
package com.calbedor.pushsdk.interceptor;

import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.callback.IPushCallback;

public interface OnRegisterInterceptListener {
    public boolean onRegister(PushType pushType, String token, IPushCallback callback);
}
