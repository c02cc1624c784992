/*
 * Default unregister interceptor: it passes the user id fixed at construction, the push type and
 * the device token to UnRegisterDeviceServant. It reports the outcome to an optional IPushCallback
 * with SUCCESS for status 200 and FAILURE otherwise, and it always claims the unregister call.
 */
package com.calbedor.pushsdk.business;

import android.content.Context;

import com.calbedor.net.ResponseListener;
import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.interceptor.OnUnRegisterInterceptListener;
import com.calbedor.pushsdk.servant.UnRegisterDeviceServant;

public class DefaultUnRegisterInterceptor implements OnUnRegisterInterceptListener {

    private int userId;

    /**
     * Only the user id is kept, because the servant call below takes no context.
     */
    public DefaultUnRegisterInterceptor(Context context, int userId) {
        this.userId = userId;
    }

    public void unregister(PushType pushType, String deviceToken, final IPushCallback registerCallback) {
        UnRegisterDeviceServant servant = new UnRegisterDeviceServant();
        servant.unRegisterDevice(userId, pushType, deviceToken, new ResponseListener<CommonResultEntity>() {
            @Override
            public void onResponse(int i, CommonResultEntity commonResultEntity) {
                // With a null callback the server's reply is dropped, but the unregister request
                // has still been sent.
                if (registerCallback != null) {
                    String reason = i == 200 ? "SUCCESS" : "FAILURE";
                    registerCallback.onCallback(commonResultEntity, reason);
                }
            }
        });
    }

    /**
     * 取消注册通知接口
     * @param pushType 设备推送类型
     * @param deviceToken 设备标识
     * @param callback 回调
     * @return 是否接管取消注册通知接口调用
     */
    @Override
    public boolean onUnRegister(PushType pushType, String deviceToken, IPushCallback callback) {
        unregister(pushType, deviceToken, callback);
        return true;
    }
}
