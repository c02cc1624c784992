/*
 * Persists the video player's preferences through VideoSPUtils as static get/set pairs, each bound
 * to one fixed key: definition for the general, wifi and mobile cases, the gesture tip flag,
 * brightness, fullscreen and the auto-play mode. Each getter passes a default of the expected type
 * and casts the returned Object, so a key must always be written with the same type it is read as.
 */
package com.calbedor.mainlib.business.view.videoplayer.utils;

import android.content.Context;

import com.calbedor.common.player.utils.VideoSPUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoDefinitionSPreferences {
	/**
	 * These strings are the stored key names; renaming one makes earlier saved values unreachable.
	 */
	private static final String VIDEO_DEFINITION_KEY = "video_definition_key";
	private static final String VIDEO_DEFINITION_WIFI_KEY = "video_definition_wifi_key";
	private static final String VIDEO_DEFINITION_4G_KEY = "video_definition_4g_key";
	private static final String VIDEO_GESTURES_TIP_KEY = "video_gesture_tip_key";
	private static final String AUTO_VIDEO_PLAYER_BRIGHTNESS = "auto_video_player_brightness";
	private static final String AUTO_VIDEO_IS_FULLSCREEN = "auto_video_player_is_fullscreen";
	private static final String AUTO_VIDEO_PLAYER_KEY = "auto_player_key";
	//********************************************************/
	//********************* 设置画质 ***************************/
	//********************************************************/

	//设置3G网络或者Wifi网络下的视频画质
	public static void setVideoPlayerSourceDefinition(Context context, int differenceType) {
		// Uses its own key, so it does not change the wifi or 4G definitions stored below.
		VideoSPUtils.put(context, VIDEO_DEFINITION_KEY, differenceType);
	}

	public static int getVideoPlayerSourceDefinition(Context context) {
		// Returns -1 when nothing has been saved under this key.
		return (int) VideoSPUtils.get(context, VIDEO_DEFINITION_KEY, -1);
	}

	//设置Wifi网络下的视频画质
	public static void setVideoPlayerSourceDefinitionWifi(Context context, int differenceType) {
		VideoSPUtils.put(context, VIDEO_DEFINITION_WIFI_KEY, differenceType);
	}

	public static int getVideoPlayerSourceDefinitionWifi(Context context) {
		return (int) VideoSPUtils.get(context, VIDEO_DEFINITION_WIFI_KEY, -1);
	}

	//设置数据流量(3/4网络)下的视频画质
	public static void setVideoPlayerSourceDefinition4G(Context context, int differenceType) {
		VideoSPUtils.put(context, VIDEO_DEFINITION_4G_KEY, differenceType);
	}

	public static int getVideoPlayerSourceDefinition4G(Context context) {
		return (int) VideoSPUtils.get(context, VIDEO_DEFINITION_4G_KEY, -1);
	}

	//设置视频手势操作提示
	public static void setVideoPlayerGestureTip(Context context, boolean isTip) {
		VideoSPUtils.put(context, VIDEO_GESTURES_TIP_KEY, isTip);
	}

	public static boolean getVideoPlayerGestureTip(Context context) {
		// Reads false until a value has been stored.
		return (boolean) VideoSPUtils.get(context, VIDEO_GESTURES_TIP_KEY, false);
	}

	//视频播放亮度
	public static void setVideoPlayBrightness(Context context, int brightness) {
		VideoSPUtils.put(context, AUTO_VIDEO_PLAYER_BRIGHTNESS, brightness);
	}

	public static int getVideoPlayBrightness(Context context) {
		return (int) VideoSPUtils.get(context, AUTO_VIDEO_PLAYER_BRIGHTNESS, -1);
	}

	public static void setVideoPlayIsFullScreen(Context context, boolean isFullScreen) {
		VideoSPUtils.put(context, AUTO_VIDEO_IS_FULLSCREEN, isFullScreen);
	}

	public static boolean getVideoPlayIsFullScreen(Context context) {
		return (boolean) VideoSPUtils.get(context, AUTO_VIDEO_IS_FULLSCREEN, false);
	}

	/**
	 * Kept only in source and listing no allowed values, it marks the play type int without
	 * restricting it.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface VideoPlayType {
	}

	/**
	 * 3G/4G网络和Wifi网络下都直接自动播放视频
	 */
	public static final int NET_3_4_WIFI_AUTO_VIDEO = 0;

	/**
	 * 仅Wifi网络下才直接自动播放视频
	 */
	public static final int NET_WIFI_AUTO_VIDEO = 1;

	/**
	 * 任何网络都不直接自动播放视频
	 */
	public static final int NET_ALL_NO_AUTO_VIDEO = 2;

	/**
	 * Stores any int as given; nothing limits it to the three constants above.
	 */
	public static void setVideoPlayType(Context context, @VideoPlayType int type) {
		VideoSPUtils.put(context, AUTO_VIDEO_PLAYER_KEY, type);
	}

	@VideoPlayType
	public static int getVideoPlayType(Context context) {
		// With nothing saved this yields 0, NET_3_4_WIFI_AUTO_VIDEO, so auto-play is on for all
		// networks.
		return (int) VideoSPUtils.get(context, AUTO_VIDEO_PLAYER_KEY, NET_3_4_WIFI_AUTO_VIDEO);
	}

}
