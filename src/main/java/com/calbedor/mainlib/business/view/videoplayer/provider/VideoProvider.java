/*
 * Exposes the video player settings through a ContentProvider's call() entry point and wraps the
 * client side in static helpers. Each helper builds a content Uri from a fixed authority plus the
 * client config's data suffix, puts a request code under TYPE (and a value, for the setter) in a
 * Bundle, and invokes ContentResolver.call. call() switches on that code to read the
 * hardware-decoding flag or the server-supplied decoding types, or to read or write the wifi-only
 * play setting. Every helper catches any exception and falls back to a fixed default.
 */
package com.calbedor.mainlib.business.view.videoplayer.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;

public class VideoProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		return false;
	}

	/**
	 * No rows are served: query, getType and insert return null and delete and update report zero
	 * rows; only call() does any work.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * 根据extras中的type读取或设置播放器配置，method和arg未使用
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// getInt returns 0 when the key is missing, and 0 matches no case, so such a request falls
		// to default and gets back an empty Bundle.
		int type = extras.getInt(TYPE);
		Bundle bundle = new Bundle();
		switch (type) {
			case TYPE_MEDIACODEC:
				//硬解是否可用
				bundle.putBoolean("isMediaCodec", AHMediaPlayerConfig.getInstance().isMediaCodecEnable());
				break;
			case TYPE_SERVER_MEDIACODEC:
				//服务器端控制的硬解支持
				bundle.putStringArray("MediacodecSupportType", AHMediaPlayerConfig.getInstance().getmServerMediacodecSupportType());
				break;
			case TYPE_GET_ONLY_WIFI_PLAY:
				bundle.putBoolean("isOnlyWifiPlay", AHVideoViewSetting.isOnlyWifiPlay());
				break;
			case TYPE_SET_ONLY_WIFI_PLAY:
				// A missing value reads as false, so a set request sent without it turns wifi-only
				// play off.
				boolean isOnlyWifiPlay = extras.getBoolean("isOnlyWifiPlay");
				AHVideoViewSetting.setIsOnlyWifiPlay(isOnlyWifiPlay);
				break;
			default:
				break;
		}
		return bundle;

	}

	public static final String TYPE = "type";

	/**
	 * These request codes are shared by call() and the helpers; changing one side without the
	 * other sends requests to the default case.
	 */
	public static final int TYPE_MEDIACODEC = 1;

	public static final int TYPE_SERVER_MEDIACODEC = 2;

	public static final int TYPE_GET_ONLY_WIFI_PLAY = 3;

	public static final int TYPE_SET_ONLY_WIFI_PLAY = 4;

	//通过provider查询视频是否能硬解
	public static boolean isMediaCodecEnable() {
		try {

			Uri uri = Uri.parse("content://com.calbedor.business.VideoProvider" + AHClientConfig.getInstance().getSpecDataSuffix());
			ContentResolver resolver = AHBaseApplication.getInstance().getContentResolver();
			Bundle bundle = new Bundle();
			bundle.putInt(TYPE, TYPE_MEDIACODEC);
			// call() ignores the method and arg strings; only the TYPE entry in the bundle selects
			// the action.
			Bundle bundle1 = resolver.call(uri, "sentProvider", "argument", bundle);
			return bundle1.getBoolean("isMediaCodec", false);
		} catch (Exception e) {
			LogUtils.e("qvt sentProvider:" + AHBaseApplication.getContext());
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 服务器端控制是否进行硬解
	 */
	public static String[] getServerMediacodecSupportType() {
		try {

			Uri uri = Uri.parse("content://com.calbedor.business.VideoProvider" + AHClientConfig.getInstance().getSpecDataSuffix());
			ContentResolver resolver = AHBaseApplication.getInstance().getContentResolver();
			Bundle bundle = new Bundle();
			bundle.putInt(TYPE, TYPE_SERVER_MEDIACODEC);
			Bundle bundle1 = resolver.call(uri, "sentProvider", "argument", bundle);
			// Unlike the catch path, this can yield null when the reply lacks the key or the
			// provider stored a null array.
			return bundle1.getStringArray("MediacodecSupportType");
		} catch (Exception e) {
			LogUtils.e("qvt sentProvider:" + AHBaseApplication.getContext());
			e.printStackTrace();
		}
		return new String[0];
	}


	/**
	 * 获取视频只有wifi下才开始播放
	 *
	 * @return true 表示只有在wifi下才能播放视频
	 */
	public static boolean isOnlyWifiPlay() {
		try {
			Uri uri = Uri.parse("content://com.calbedor.business.VideoProvider" + AHClientConfig.getInstance().getSpecDataSuffix());
			ContentResolver resolver = AHBaseApplication.getInstance().getContentResolver();
			Bundle bundle = new Bundle();
			bundle.putInt(TYPE, TYPE_GET_ONLY_WIFI_PLAY);
			Bundle bundle1 = resolver.call(uri, "sentProvider", "argument", bundle);
			// Both the missing-key default and the catch fallback are true, so any failure reads
			// as wifi-only play.
			return bundle1.getBoolean("isOnlyWifiPlay", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 设置
	 *
	 * @param isOnlyWifiPlay 是否只有wifi强制播放视频
	 */
	public static void setIOnlyWifiPlay(boolean isOnlyWifiPlay) {

		try {
			Uri uri = Uri.parse("content://com.calbedor.business.VideoProvider" + AHClientConfig.getInstance().getSpecDataSuffix());
			ContentResolver resolver = AHBaseApplication.getInstance().getContentResolver();
			Bundle bundle = new Bundle();
			bundle.putInt(TYPE, TYPE_SET_ONLY_WIFI_PLAY);
			bundle.putBoolean("isOnlyWifiPlay", isOnlyWifiPlay);
			resolver.call(uri, "sentProvider", "argument", bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
