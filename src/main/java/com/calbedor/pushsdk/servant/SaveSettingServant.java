/*
 * Uploads one device's push settings to the batch-save endpoint and parses the JSON reply into a
 * CommonResultEntity. saveSettings stores the entity in a field, builds device and switch
 * parameters, and passes the formatted URL with the listener to getData. parseData reads
 * returncode, and reads message only for non-zero codes.
 */
package com.calbedor.pushsdk.servant;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calbedor.net.BaseServant;
import com.calbedor.net.ResponseListener;
import com.calbedor.push.core.PushType;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.report.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.bean.SettingEntity;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveSettingServant extends BaseServant<CommonResultEntity> {
    private static final String TAG = SaveSettingServant.class.getSimpleName();

    /**
     * Each saveSettings call overwrites this, so one instance holds only the entity passed in most
     * recently.
     */
    private SettingEntity settingEntity;

    /**
     * settingEntity must be non-null, because its getters are called while the query is built.
     */
    public void saveSettings(Context context, int userId, PushType pushType, String deviceToken, int comeFrom, SettingEntity settingEntity,
                             ResponseListener<CommonResultEntity> responseListener) {
        this.settingEntity = settingEntity;
        List<NameValuePair> parms = new LinkedList<NameValuePair>();
        parms.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
        parms.add(new BasicNameValuePair("deviceType", pushType.getPushType()));
        parms.add(new BasicNameValuePair("deviceToken", deviceToken));
        parms.add(new BasicNameValuePair("dnType", Build.MODEL));
        parms.add(new BasicNameValuePair("sysVersion", Build.VERSION.RELEASE));
        parms.add(new BasicNameValuePair("softName", AHPushConfig.instance().getPushConfig().getAppName()));
        parms.add(new BasicNameValuePair("softVersion", AHPushConfig.instance().getPushConfig().getVersion()));
        parms.add(new BasicNameValuePair("DeviceId", AHPushConfig.instance().getPushConfig().getDeviceId()));

        // 开关值
        parms.add(new BasicNameValuePair("userId", String.valueOf(userId)));
        // userId above is sent even when it is 0, unlike in registration. The four setting values
        // follow as decimal strings taken from the entity.
        parms.add(new BasicNameValuePair("AllowSystem",String.valueOf(settingEntity.getAllowSystem())));
        parms.add(new BasicNameValuePair("AllowPerson",String.valueOf(settingEntity.getAllowPerson())));
        parms.add(new BasicNameValuePair("StartTime",String.valueOf(settingEntity.getStartTime())));
        parms.add(new BasicNameValuePair("EndTime",String.valueOf(settingEntity.getEndTime())));
        // comefrom is passed through without checks; OnBatchSaveInterceptListener defines the
        // values 1 and 2 for it.
        parms.add(new BasicNameValuePair("comefrom",String.valueOf(comeFrom)));

        // EParamInfo.NULL is passed here, where the other servants pass A_PM_V.
        getData(new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, parms, "https://push.app.example/user/clientsetting/batchsave")
                .getFormatUrl(), responseListener);
    }

    @Override
    public CommonResultEntity parseData(String resultPage) throws ApiException {
        Log.i(TAG, "parseData" + resultPage);
        CommonResultEntity commonResultEntity = new CommonResultEntity();
        try {
            JSONObject jobject = new JSONObject(resultPage);
            // A non-numeric returncode throws NumberFormatException, which escapes uncaught;
            // message is read only for non-zero codes.
            int returnCode = Integer.parseInt(jobject.getString("returncode"));
            commonResultEntity.setReturnCode(returnCode);
            if (returnCode != 0) {
                String message = jobject.getString("message");
                commonResultEntity.setMessage(message);
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return commonResultEntity;
    }
}
