/*
 * Reports the device's push token and notice state to a server endpoint and parses the JSON reply
 * into a CommonResultEntity. report collects query parameters, has URLFormatter build the URL, and
 * passes that URL with the listener to BaseServant.getData. parseData is the override that turns
 * the response body into the entity type the listener expects.
 */
package com.calbedor.pushsdk.servant;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calbedor.net.BaseServant;
import com.calbedor.net.ResponseListener;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.report.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.utils.PushUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationServant extends BaseServant<CommonResultEntity> {
    private static final String TAG = NotificationServant.class.getSimpleName();


    /**
     * deviceType and deviceToken are sent as given; app name, version and device id are read from
     * the AHPushConfig singleton at call time.
     */
    public void report(Context context, String deviceType, String deviceToken,
                       ResponseListener<CommonResultEntity> responseListener) {
        List<NameValuePair> parms = new LinkedList<NameValuePair>();
        parms.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
        parms.add(new BasicNameValuePair("deviceType", deviceType));
        parms.add(new BasicNameValuePair("deviceToken", deviceToken));
        parms.add(new BasicNameValuePair("dnType", Build.MODEL));
        parms.add(new BasicNameValuePair("sysVersion", Build.VERSION.RELEASE));
        parms.add(new BasicNameValuePair("softName", AHPushConfig.instance().getPushConfig().getAppName()));
        parms.add(new BasicNameValuePair("softVersion", AHPushConfig.instance().getPushConfig().getVersion()));
        parms.add(new BasicNameValuePair("deviceId", AHPushConfig.instance().getPushConfig().getDeviceId()));
        // allowNotice carries PushUtil.getNotificationId(context) as a decimal string.
        parms.add(new BasicNameValuePair("allowNotice", String.valueOf(PushUtil.getNotificationId(context))));
        getData(new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.A_PM_V, parms,
                "https://comm.app.example/user/appnotice").getFormatUrl(), responseListener);
    }

    @Override
    public CommonResultEntity parseData(String resultPage) throws Exception {
        L.d(TAG, "NotificationServant 接口返回： " + resultPage);
        CommonResultEntity commonResultEntity = new CommonResultEntity();
        if (!TextUtils.isEmpty(resultPage)) {
            try {
                JSONObject jobject = new JSONObject(resultPage);
                // getString turns a numeric returncode into text before parseInt. A non-numeric
                // value throws NumberFormatException, which is not a JSONException, so it leaves
                // the method unwrapped.
                int returnCode = Integer.parseInt(jobject.getString("returncode"));
                commonResultEntity.setReturnCode(returnCode);
                // message is required only for non-zero codes; if it is missing, the JSONException
                // becomes ApiException -20002.
                if (returnCode != 0) {
                    String message = jobject.getString("message");
                    commonResultEntity.setMessage(message);
                }
            } catch (JSONException e) {
                throw new ApiException(-20002, "解析Json异常", e);
            }
        }
        return commonResultEntity;
    }

}
