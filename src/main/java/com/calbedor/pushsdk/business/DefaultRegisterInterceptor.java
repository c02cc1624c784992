/*
 * Default register interceptor: it sends the push type and device token, together with the user id
 * fixed at construction, to RegisterDeviceServant. It then reports back through IPushCallback with
 * the returned SettingEntity, plus SUCCESS when the status is 200 and FAILURE otherwise. It always
 * tells the caller that it has taken over registration.
 */
package com.calbedor.pushsdk.business;

import android.content.Context;

import com.calbedor.net.ResponseListener;
import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.interceptor.OnRegisterInterceptListener;
import com.calbedor.pushsdk.servant.RegisterDeviceServant;

public class DefaultRegisterInterceptor implements OnRegisterInterceptListener {

    private Context context;
    /**
     * Set once in the constructor and sent with every registration made by this instance.
     */
    private int userId;

    public DefaultRegisterInterceptor(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    public void register(PushType pushType, String deviceToken, final IPushCallback registerCallback) {
        RegisterDeviceServant servant = new RegisterDeviceServant();
        servant.registerDevice(context, userId, pushType, deviceToken, new ResponseListener<SettingEntity>() {
            @Override
            public void onResponse(int i, SettingEntity settingEntity) {
                // A null callback is allowed; the request is still sent, but the response is then
                // ignored.
                if (registerCallback != null) {
                    String reason = i == 200 ? "SUCCESS" : "FAILURE";
                    registerCallback.onCallback(settingEntity, reason);
                }
            }
        });
    }

    /**
     * 注册通知接口
     * @param pushType 设备推送类型
     * @param deviceToken 设备标识
     * @param callback 回调
     * @return 是否接管注册接口调用
     */
    @Override
    public boolean onRegister(PushType pushType, String deviceToken, IPushCallback callback) {
        register(pushType, deviceToken, callback);
        return true;
    }
}
