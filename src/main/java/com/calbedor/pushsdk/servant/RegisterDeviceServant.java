/*
 * Registers a push token with the user registration endpoint and parses the reply into a
 * SettingEntity. registerDevice merges the call arguments, AHPushConfig values, the switches from
 * AHPush.getPushSettings and, for brand channels, a brand key into the query. It then passes the
 * URL to getData, and parseData hands the body to PushUtil.parsePushSettingData.
 */
package com.calbedor.pushsdk.servant;

import android.content.Context;
import android.os.Build;

import com.calbedor.net.BaseServant;
import com.calbedor.net.ResponseListener;
import com.calbedor.push.core.PushType;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.AHPush;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.utils.PushUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// c – 渠道号 ct – 城市号
public class RegisterDeviceServant extends BaseServant<SettingEntity> {
	private static final String TAG = RegisterDeviceServant.class.getSimpleName();


	public void registerDevice(Context context, int userId, PushType pushType, String deviceToken,
                               ResponseListener<SettingEntity> responseListener) {
		List<NameValuePair> parms = new LinkedList<NameValuePair>();
		// A userId of 0 leaves the key out, so the request then identifies the device only by
		// token and device id.
		if (userId != 0) {
			parms.add(new BasicNameValuePair("userId", userId + ""));
		}
		parms.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
		parms.add(new BasicNameValuePair("deviceType", pushType.getPushType()));
		parms.add(new BasicNameValuePair("deviceToken", deviceToken));
		parms.add(new BasicNameValuePair("dnType", Build.MODEL));
		parms.add(new BasicNameValuePair("sysVersion", Build.VERSION.RELEASE));
		parms.add(new BasicNameValuePair("softName", AHPushConfig.instance().getPushConfig().getAppName()));
		parms.add(new BasicNameValuePair("softVersion", AHPushConfig.instance().getPushConfig().getVersion()));
		parms.add(new BasicNameValuePair("DeviceId", AHPushConfig.instance().getPushConfig().getDeviceId()));
		parms.add(new BasicNameValuePair("c", AHPushConfig.instance().getPushConfig().getChannel()));
		parms.add(new BasicNameValuePair("ct", AHPushConfig.instance().getPushConfig().getCityId()+""));

		// sys and user are sent only when settings exist; when they are null, both keys are left
		// out rather than given default values.
		SettingEntity settingEntity = AHPush.getPushSettings(context);
		if (settingEntity != null){
			parms.add(new BasicNameValuePair("sys", String.valueOf(settingEntity.getAllowSystem())));
			parms.add(new BasicNameValuePair("user", String.valueOf(settingEntity.getAllowPerson())));
		}
		// For brand channels the same type string is sent twice, as deviceType and as brand.
		if (pushType.isBrand()) {
			parms.add(new BasicNameValuePair("brand", pushType.getPushType()));
		}
		L.d(TAG, "registerDevice userId: " + userId + " deviceToken:" + deviceToken);
		getData(new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.A_PM_V, parms, "https://comm.app.example/user/reg")
				.getFormatUrl(), responseListener);
	}

	@Override
	public SettingEntity parseData(String resultPage) throws Exception {
		L.d(TAG, "RegisterDeviceServant >> parseData:" + resultPage);
		// Parsing, and what happens when it fails, is handled entirely by
		// PushUtil.parsePushSettingData.
		return PushUtil.parsePushSettingData(resultPage);
	}

}
