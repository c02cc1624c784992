/*
 * Sends an unregister request for a device token and parses the JSON reply into a
 * CommonResultEntity. unRegisterDevice builds device parameters from its arguments, Build and the
 * AHPushConfig singleton, then passes the formatted URL and listener to getData. parseData maps
 * returncode onto the entity, and message as well for failures.
 */
package com.calbedor.pushsdk.servant;

import android.os.Build;

import com.calbedor.net.BaseServant;
import com.calbedor.net.ResponseListener;
import com.calbedor.push.core.PushType;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.report.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.bean.CommonResultEntity;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UnRegisterDeviceServant extends BaseServant<CommonResultEntity> {
    private static final String TAG = UnRegisterDeviceServant.class.getSimpleName();


    public void unRegisterDevice(int userId, PushType pushType, String deviceToken,
                                 ResponseListener<CommonResultEntity> responseListener) {
        List<NameValuePair> parms = new LinkedList<NameValuePair>();
        parms.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
        parms.add(new BasicNameValuePair("deviceType", pushType.getPushType()));
        parms.add(new BasicNameValuePair("deviceToken", deviceToken));
        parms.add(new BasicNameValuePair("dnType", Build.MODEL));
        parms.add(new BasicNameValuePair("sysVersion", Build.VERSION.RELEASE));
        parms.add(new BasicNameValuePair("softName", AHPushConfig.instance().getPushConfig().getAppName()));
        parms.add(new BasicNameValuePair("softVersion", AHPushConfig.instance().getPushConfig().getVersion()));
        parms.add(new BasicNameValuePair("DeviceId", AHPushConfig.instance().getPushConfig().getDeviceId()));
        // A userId of 0 is left out, as in registerDevice; any other id is appended last.
        if (userId != 0) {
            parms.add(new BasicNameValuePair("userId", userId + ""));
        }

        L.d(TAG, "unRegisterDevice userId: " + userId + " deviceToken:" + deviceToken);
        getData(new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.A_PM_V, parms, "https://push.app.example/user/unreg")
                .getFormatUrl(), responseListener);
    }

    @Override
    public CommonResultEntity parseData(String resultPage) throws Exception {
        L.d(TAG, "UnRegisterDeviceServant >> parseData " + resultPage);
        CommonResultEntity commonResultEntity = new CommonResultEntity();
        try {
            JSONObject jobject = new JSONObject(resultPage);
            // For example, {"returncode":"3","message":"m"} gives code 3 with message m, while
            // {"returncode":0} gives code 0 and no message.
            int returnCode = Integer.parseInt(jobject.getString("returncode"));
            commonResultEntity.setReturnCode(returnCode);
            if (returnCode != 0) {
                String message = jobject.getString("message");
                commonResultEntity.setMessage(message);
            }
        } catch (JSONException e) {
            // The JSONException is kept as the cause of the ApiException.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return commonResultEntity;
    }

}
