/*
 * Registers the device for push delivery by sending user, device and push settings to a backend
 * endpoint. registerDevice uses the token and type saved by the push SDK when it has them, in
 * place of its arguments. It sends nothing unless both end up non-empty. It then hands the built
 * request string and the caller's listener to the inherited getData. parseData turns the response
 * text into a SettingEntity through the push SDK's parser, matching the BaseServant type
 * parameter.
 */
package com.calbedor.svideo.utils.push;

import android.os.Build;
import android.text.TextUtils;

import com.calbedor.lib.net.BaseRequest;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.lib.util.SystemHelper;
import com.calbedor.message.utils.LogUtil;
import com.calbedor.net.BaseServant;
import com.calbedor.net.ResponseListener;
import com.calbedor.pushsdk.AHPush;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.utils.PushUtil;
import com.calbedor.svideo.GlobalApplication;

public class PushServant extends BaseServant<SettingEntity> {
    private static final String TAG = "PushServant";

    public PushServant() {
    }

    public void registerDevice(String deviceToken, String devicePushType, ResponseListener<SettingEntity> responseListener) {
        StringHashMap map = new StringHashMap();
        // When the push SDK has stored settings, their token and type replace both arguments, even
        // if the stored values are empty.
        SettingEntity settingEntity = AHPush.getPushSettings(GlobalApplication.getGlobalContext());
        if (settingEntity != null) {
            deviceToken = settingEntity.getDeviceToken();
            devicePushType = settingEntity.getDeviceType();
        }
        LogUtil.e(TAG, "deviceToken:" + deviceToken + "====devicePushType:" + devicePushType);
        // With an empty token or type the method returns without a request, so the listener is
        // never called.
        if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(devicePushType)) {
            map.put("userId", String.valueOf(UserHelper.getInstance().getUserId()));
            map.put("softVersion", ConfigUtils.getInstance().getAppVersion());
            map.put("c", ConfigUtils.getInstance().getChannelId());
            map.put("DeviceId", SystemHelper.getDeviceId());
            map.put("appId", "YOUR_APP_ID");
            map.put("dnType", Build.MODEL);
            map.put("sysVersion", Build.VERSION.RELEASE);
            map.put("softName", "autosvideo");
            map.put("ct", "");
            // The sys and user permission flags are sent only when stored settings exist.
            if (settingEntity != null) {
                map.put("sys", String.valueOf(settingEntity.getAllowSystem()));
                map.put("user", String.valueOf(settingEntity.getAllowPerson()));
            }

            map.put("deviceType", devicePushType);
            map.put("deviceToken", deviceToken);
            if (!TextUtils.isEmpty(devicePushType)) {
                map.put("brand", devicePushType);
            }
            // BaseRequest.appendParams joins the map onto the registration endpoint, and getData
            // is given that combined string.
            String param = BaseRequest.appendParams("https://comm.app.example/user/reg", map);
            this.getData(param, responseListener);
        }

    }

    /**
     * Logs the raw response, then lets PushUtil build the SettingEntity; any exception from
     * parsing propagates out of parseData.
     */
    @Override
    public SettingEntity parseData(String data) throws Exception {
        LogUtils.d(TAG, "RegisterDeviceServant >> parseData:" + data);
        return PushUtil.parsePushSettingData(data);
    }
}
