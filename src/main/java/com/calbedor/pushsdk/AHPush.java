/*
 * Static entry point that forwards every call to the PushManager singleton. init stores the
 * service class, app config and jump activity synchronously, then runs PushManager.init after a
 * 500 ms delay. As a result, login, logout or listener setters called right after init reach
 * PushManager before its own init has run. The remaining methods are one-line pass-throughs.
 */
package com.calbedor.pushsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.utils.ThreadUtils;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.callback.IPushInitCallback;
import com.calbedor.pushsdk.interceptor.OnAppNoticeInterceptListener;
import com.calbedor.pushsdk.interceptor.OnBatchSaveInterceptListener;
import com.calbedor.pushsdk.interceptor.OnNoticeClickListener;
import com.calbedor.pushsdk.interceptor.OnRegisterInterceptListener;
import com.calbedor.pushsdk.interceptor.OnUnRegisterInterceptListener;
import com.calbedor.pushsdk.interceptor.ReceivedMessageListener;

/**
 * 推送管理
 */
public class AHPush {

	public static void init(Application application, Class<? extends PushJumpActivity> jumpClass, final PushConfigCallback appPushConfig, final IPushInitCallback initPushSdkListener) {
		// Same as the full overload with no logo activity, so setLogoActivity is skipped.
		init(application, jumpClass, null, appPushConfig, initPushSdkListener);
	}

	public static void init(Application application, Class<? extends PushJumpActivity> jumpClass, Class<? extends Activity> logoClass, final PushConfigCallback appPushConfig, final IPushInitCallback initPushSdkListener) {
		// Final copy so the anonymous Runnable below can capture the application.
		final Application application_ = application;
		AHPushConfig.instance().initPushService(PushService.class);
		// appPushConfig is dereferenced at once, so a null callback throws here before anything is
		// scheduled.
		AHPushConfig.instance().setAppConfig(appPushConfig.getAppPushConfig());
		PushManager.instance().setPushJumpActivity(jumpClass);

		// A null logoClass leaves whatever PushManager already holds untouched.
		if (logoClass != null) {
			PushManager.instance().setLogoActivity(logoClass);
		}

		// initPushSdkListener first reaches PushManager when this task runs, about 500 ms after
		// init returns.
		ThreadUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				PushManager.instance().init(application_, initPushSdkListener);
			}
		}, 500);
	}

	public static void onCreateActivity(Activity activity) {

		PushManager.instance().onCreateActivity(activity);
	}

	public static void login(Context context, int userId, IPushCallback callback) {
		// login and logout map to PushManager's register and unregister dispatch for the given
		// userId.
		PushManager.instance().dispatchPushRegister(context, userId, callback);
	}

	public static void logout(Context context, int userId, IPushCallback callback) {
		PushManager.instance().dispatchPushUnRegister(context, userId, callback);
	}

	public static void release() {

		PushManager.instance().release();
	}

	public static void setPushSettings(Context context, SettingEntity settingEntity, IPushCallback<CommonResultEntity> callback) {

		PushManager.instance().setPushSettings(context, settingEntity, callback);
	}

	public static SettingEntity getPushSettings(Context context) {
		// Reads the settings synchronously, unlike setPushSettings, which takes a callback.
		return PushManager.instance().getPushSettings(context);
	}

	public static void setAppNoticeListener(OnAppNoticeInterceptListener listener) {
		PushManager.instance().setOnAppNoticeInterceptListener(listener);
	}

	public static void setBatchSaveListener(OnBatchSaveInterceptListener listener) {
		PushManager.instance().setOnBatchSaveInterceptListener(listener);
	}

	public static void setNoticeClickListener(OnNoticeClickListener listener) {
		PushManager.instance().setOnNoticeClickListener(listener);
	}

	public static void setRegisterListener(OnRegisterInterceptListener listener) {
		PushManager.instance().setOnRegisterInterceptListener(listener);
	}

	public static void setOnUnRegisterListener(OnUnRegisterInterceptListener listener) {
		PushManager.instance().setOnUnRegisterInterceptListener(listener);
	}

	public static void setReceivedMessageListener(ReceivedMessageListener listener) {
		PushManager.instance().setReceivedMessageListener(listener);
	}
}
