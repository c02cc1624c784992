/*
 * Drives the Xiaomi MiPush SDK through the BasePushClient contract. It registers with the fixed
 * app id and key and sets the daily accept window, and the SDK's results are handled by
 * XiaomiMessageReceiver.
 */
package com.calbedor.push.xiaomi;

import android.app.Activity;
import android.app.Application;

import com.calbedor.push.core.BasePushClient;
import com.calbedor.push.utils.L;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaoMiPush extends BasePushClient {
	private static final String TAG = "XiaoMiPush";

	public static final String APP_ID = "YOUR_XIAOMI_APP_ID";
	public static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";

	
	public static final String XIAOMI_NOTIFICATIONMESSAGE_ARRIVED = "xiaomi_Notice_Message_Arrived";
	public static final String XIAOMI_NOTIFICATIONMESSAGE_CLICKED = "xiaomi_Notice_Message_Clicked";

	/**
	 * 初始化推送
	 * 
	 * @param application
	 */
	@Override
	public void initPush(Application application,String pushFrom) {
		super.initPush(application,pushFrom);
	}

	@Override
	public boolean getInitResult() {
		// Always reports success, whether or not registration has happened.
		return true;
	}

	@Override
	public void register() {
		L.i(TAG, ">> register");
		MiPushClient.registerPush(mContext, APP_ID, APP_KEY);
	}

	@Override
	public void unRegister() {

	}

	@Override
	public void onCreateActivity(Activity activity) {
		
	}

	@Override
	public void setAcceptTime(int startHour, int endHour) {
		// Takes whole hours only, because the minutes are fixed at 0, so (8, 22) asks for 08:00 to
		// 22:00.
		MiPushClient.setAcceptTime(mContext, startHour, 0, endHour, 0, null);
	}

}
