/*
 * Wraps A/B-test lookups and a festival switch check so that any failure becomes a null version or
 * false instead of an exception. It also reads an app-used flag from a plugin content provider.
 * The voice toggle reads the wake-up experiment's version with the synchronous lookup.
 */
package com.calbedor.mainlib.business.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.mainlib.business.switchcoltrol.Switch4Festival818;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtil {

	private static final String TAG = "SdkUtil";
	public static String TAG_818 = "is818Event";

	/**
	 * Returns null for a null or empty tag, and also when the lookup throws, so callers comparing
	 * with "B".equals(...) never see an exception.
	 */
	public static String getSdkABVersion(String tag) {
		String abVersion = null;
		try {
			if (!TextUtils.isEmpty(tag)) {
				abVersion = AHABTesting.get().getTestVersionWithVariable(tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return abVersion;
	}

	/**
	 * Same contract as getSdkABVersion, but it calls the synchronous lookup variant.
	 */
	public static String getSdkABVersionSync(String tag) {
		String abVersion = null;
		try {
			if (!TextUtils.isEmpty(tag)) {
				abVersion = AHABTesting.get().getTestVersionWithVariableSync(tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return abVersion;
	}

	/**
	 * 是否是818事件中
	 */
	public static boolean is818Event() {

		// Catches Throwable rather than only Exception, so even errors thrown by the switch check
		// give false.
		try {
			return Switch4Festival818.isSwitchOn4Platform();
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * 开关语音
	 */
	public static void toggleVoiceService(final Context context, final boolean isCP) {
		// Passes true for isFirst.
		toggleVoiceService(context, isCP, true);
	}

	/**
	 * 开关语音，目前只读取语音唤醒的ab版本
	 */
	public static void toggleVoiceService(final Context context, final boolean isCP, boolean isFirst) {

		boolean isVoiceWakeupB = "B".equals(getSdkABVersionSync("carhelper_voicewakeup_switch_android"));
	}

	private static boolean isUsed() {
		boolean used = false;
		// Counts as used only when the provider's answer is JSON with returncode 0 and
		// result.appused equal to 1. An empty answer, another code, a missing key or malformed
		// JSON all leave false.
		String appusedData = PluginDataHelper.getData(Uri.parse("content://com.calbedor.plugin.assistant.data.appinfo/getappused").buildUpon().build());

		JSONObject result;
		try {
			if (!TextUtils.isEmpty(appusedData)) {
				JSONObject orignal = new JSONObject(appusedData);
				if (orignal.getInt("returncode") == 0) {
					result = orignal.getJSONObject("result");
					if (result.getInt("appused") == 1) {
						used = true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return used;
	}
}
