/*
 * Collects device, network and identity values for the ad SDK, reading them through the context
 * held by AdvertSDKConfig. Most string values are cached in static fields once resolved, and the
 * identifiers are also persisted through AdvertSPHelper so later processes read them from storage
 * before asking the system again. Network type, orientation and screen size are read fresh on
 * every call, and the network, provider and orientation values come back as short string codes
 * with "0" as the fallback.
 */
package com.calbedor.advertsdk.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbedor.advertsdk.common.storage.AdvertSPHelper;

public class AdvertDeviceHelper {

	/**
	 * Process-wide caches; null means not yet resolved, so the next getter call tries again.
	 */
	private static String android_id;
	private static String density;
	private static String os_ver;
	private static String deviceBrand;
	private static String deviceModel;
	private static String mac;
	private static String sIMSI;
	private static String userAgent;
	private static String aaid;

	public static String getAndroid_ID() {
		// When the user has not accepted the identifier, nothing is cached or stored and callers
		// get an empty string.
		if (!AdvertSDKConfig.isUserAcceptAID) {
			return "";
		}
		if (android_id != null) {
			return android_id;
		}
		// Lookup order is memory, then stored preference, then the system setting; only a non-null
		// system value is saved.
		android_id = AdvertSPHelper.getString("ad_android_id", null);
		if (android_id == null) {
			android_id = Settings.System.getString(AdvertSDKConfig.getContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (android_id != null) {
				AdvertSPHelper.setString("ad_android_id", android_id);
			}
		}
		return android_id;
	}

	public static String getAAID() {
		if (aaid != null) {
			return aaid;
		}
		aaid = AdvertSPHelper.getString("ad_aaid", null);
		// The listener may fill the field after this method returns, so a first call can return
		// null while later calls get the stored id; on error the field becomes "" and is never
		// persisted.
		if (aaid == null) {
			AdvertisingIdClient.getAdvertisingId(AdvertSDKConfig.getContext(), new AdvertisingIdClient.AIDListener() {
				@Override
				public void onSuccess(String id) {
					aaid = id;
					if (aaid != null) {
						AdvertSPHelper.setString("ad_aaid", aaid);
					}
				}

				@Override
				public void onError(String error) {
					aaid = "";
				}
			});
		}
		return aaid;
	}

	public static String getDensity() {
		if (density == null) {
			density = String.valueOf(AdvertSDKConfig.getContext().getResources().getDisplayMetrics().density);
		}
		return density;
	}

	public static String getOS_VER() {
		if (os_ver == null) {
			// Spaces are stripped and null becomes "", so the cached value is never null after the
			// first call.
			os_ver = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE.replace(" ", "") : "";
		}
		return os_ver;
	}

	public static String getDeviceBrand() {
		if (deviceBrand == null) {
			deviceBrand = Build.BRAND != null ? Build.BRAND.replace(" ", "") : "";
		}
		return deviceBrand;
	}

	public static String getDeviceModel() {
		if (deviceModel == null) {
			deviceModel = Build.MODEL != null ? Build.MODEL.replace(" ", "") : "";
		}
		return deviceModel;
	}

	public static int getScreenWidth() {
		// Not cached, so the value follows the current display metrics, which can change with
		// rotation.
		return AdvertSDKConfig.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return AdvertSDKConfig.getContext().getResources().getDisplayMetrics().heightPixels;
	}

	public static String getMAC() {
		// An empty string counts as missing, so both memory and storage are retried; only a
		// non-empty result is persisted.
		if (mac == null || "".equals(mac)) {
			mac = AdvertSPHelper.getString("ad_mac", null);
			if (mac == null || "".equals(mac)) {
				mac = getMACAddress();
				if (mac != null && !"".equals(mac)) {
					AdvertSPHelper.setString("ad_mac", mac);
				}
			}
		}
		return mac;
	}

	public static synchronized String getNetProvider() {
		String provider = "0";
		try {
			String imsi = sIMSI;
			// The IMSI is cached even when null, so a null result is looked up again on the next
			// call.
			if (imsi == null) {
				TelephonyManager teleManager = (TelephonyManager) AdvertSDKConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
				// From API 23 the READ_PHONE_STATE permission is checked at runtime first; without
				// it the IMSI stays null and the code stays "0".
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (AdvertSDKConfig.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
						imsi = teleManager.getSubscriberId();
					}
				} else {
					imsi = teleManager.getSubscriberId();
				}
				sIMSI = imsi;
			}
			if (imsi != null) {
				// Matched by prefix, for example an IMSI starting "46002" yields "7012"; any
				// unmatched or missing IMSI keeps "0".
				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
					provider = "7012";
				} else if (imsi.startsWith("46001")) {
					provider = "70123";
				} else if (imsi.startsWith("46003")) {
					provider = "70121";
				}
			}
		} catch (SecurityException e) {
		}
		return provider;
	}

	public static synchronized String getMACAddress() {
		return "";
	}

	public static synchronized String getNetWorkMode() {
		String networkMode = "0";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) AdvertSDKConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// Wi-Fi is checked before the mobile subtype, so a Wi-Fi connection always reports "1"
			// whatever its subtype.
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				networkMode = "1";
			} else if (info != null && info.isAvailable()) {
				int subType = info.getSubtype();
				switch (subType) {
					// 2G
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager
							.NETWORK_TYPE_1xRTT:
					case TelephonyManager
							.NETWORK_TYPE_IDEN:
						networkMode = "2";
						break;
					// 3G
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager
							.NETWORK_TYPE_EHRPD:
					case TelephonyManager
							.NETWORK_TYPE_HSPAP:
						networkMode = "3";
						break;
					// 4G
					case TelephonyManager.NETWORK_TYPE_LTE:
						networkMode = "4";
						break;
					// Unlisted subtypes, no active network and any exception all report "0".
					default:
						networkMode = "0";
						break;
				}
			}
		} catch (Exception e) {
		}
		return networkMode;
	}

	public static synchronized String getOri() {
		String ori = "0";
		WindowManager window = (WindowManager) AdvertSDKConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
		if (window == null) {
			return ori;
		}
		Display display = window.getDefaultDisplay();
		if (display == null) {
			return ori;
		}
		// Rotation is mapped in the opposite direction, for example ROTATION_90 reports "270" and
		// ROTATION_270 reports "90"; 0 and 180 stay the same.
		switch (display.getRotation()) {
			case Surface.ROTATION_0:
				ori = "0";
				break;
			case Surface.ROTATION_90:
				ori = "270";
				break;
			case Surface.ROTATION_180:
				ori = "180";
				break;
			case Surface.ROTATION_270:
				ori = "90";
				break;
			default:
				ori = "0";
				break;
		}
		return ori;
	}

	public static boolean netIsAvailable() {
		boolean available = false;
		ConnectivityManager manager = (ConnectivityManager) AdvertSDKConfig.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A connection counts as available only if an active network exists and reports itself
		// available.
		if (info != null && info.isAvailable()) {
			available = true;
		}
		return available;
	}

	public static String getUserAgent() {
		if (userAgent == null || "".equals(userAgent)) {
			// A temporary WebView supplies the default user agent string and is destroyed right
			// away; only a non-empty result stops later calls from creating another.
			WebView mWebView = new WebView(AdvertSDKConfig.getContext());
			WebSettings settings = mWebView.getSettings();
			userAgent = settings.getUserAgentString();
			mWebView.destroy();
		}
		return userAgent;
	}

}
