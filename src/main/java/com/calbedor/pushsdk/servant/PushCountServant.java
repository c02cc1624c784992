/*
 * Posts receive and open statistics for one push message to the history endpoint and hands back
 * the raw response text. pushCount builds capitalized query keys from its arguments, the
 * AHPushConfig singleton and NetUtil network state, then passes the formatted URL and listener to
 * getData. parseData only logs the body and returns it unchanged.
 */
package com.calbedor.pushsdk.servant;

import android.content.Context;

import com.calbedor.net.BaseServant;
import com.calbedor.net.ResponseListener;
import com.calbedor.push.core.PushType;
import com.calbedor.push.net.NetUtil;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.push.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PushCountServant extends BaseServant<String> {
	private static final String TAG = PushCountServant.class.getSimpleName();

	/**
	 * 向服务端上报消息的接收与打开
	 * 
	 */
	public void pushCount(Context context, int userId, String oId, String deviceToken, PushType pushtype,
			String schema, int pushCount, ResponseListener<String> responseListener) {
		List<NameValuePair> parms = new LinkedList<NameValuePair>();
		parms.add(new BasicNameValuePair("AppId", "YOUR_APP_ID"));
		parms.add(new BasicNameValuePair("OID", oId));
		parms.add(new BasicNameValuePair("DeviceType", pushtype.getPushType()));
		parms.add(new BasicNameValuePair("DeviceToken", deviceToken));
		// The pushCount argument is sent as Result; 10 is the only value that also adds a Schema
		// parameter.
		parms.add(new BasicNameValuePair("Result", pushCount + ""));
		parms.add(new BasicNameValuePair("Version", AHPushConfig.instance().getPushConfig().getVersion()));
		parms.add(new BasicNameValuePair("Channel", AHPushConfig.instance().getPushConfig().getChannel()));

		parms.add(new BasicNameValuePair("UserId", userId + "")); // 用户号
		parms.add(new BasicNameValuePair("CityId", AHPushConfig.instance().getPushConfig().getCityId() + "")); // cityid
		// Anything isWifi reports as false is labelled "2G/3G".
		parms.add(new BasicNameValuePair("Network", NetUtil.isWifi(context) ? "WIFI" : "2G/3G"));
		parms.add(new BasicNameValuePair("NetProvider", NetUtil.getNetWorkProvider(context)));
		parms.add(new BasicNameValuePair("DeviceId", AHPushConfig.instance().getPushConfig().getDeviceId()));
		// Model and OS version come from static AHPushConfig fields here rather than from Build.
		parms.add(new BasicNameValuePair("DeviceModel", AHPushConfig.DeviceModel));
		parms.add(new BasicNameValuePair("OSVersion", AHPushConfig.OSVersion));
		if (10 == pushCount) {// Result为10时需要上传参数Schema
			try {
				// The schema is URL-encoded as UTF-8 before URLFormatter sees it. If that encoding
				// is rejected, the stack trace is printed and Schema is left out.
				parms.add(new BasicNameValuePair("Schema", URLEncoder.encode(schema, "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		getData(new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.A_PM_V, parms, "https://push.app.example/history/postmessage")
				.getFormatUrl(), responseListener);
	}

	@Override
	public String parseData(String resultPage) throws Exception {
		L.d(TAG, "PushCountServant 接口返回： " + resultPage);
		// The body is returned as-is, so the String listener gets exactly the server text.
		return resultPage;
	}
}
