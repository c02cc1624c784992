/*
 * Typed wrappers over VideoSPUtils, one key per setting, all in the same preferences file. Setters
 * write through apply, and each getter passes a default whose type picks the SharedPreferences
 * reader, so the casts back to int or boolean match.
 */
package com.calbedor.common.player.utils;

import android.content.Context;

/**
 * The remembered definitions (per network and for screen casting) and the one-time tips of the
 * player. Definitions read -1 until one is saved, tips false.
 */
public final class VideoDefinitionSPreferences {
    /**
     * Keys must stay distinct and each must always be written with one type; a key stored with
     * another type makes the SharedPreferences getter throw ClassCastException.
     */
    private static final String VIDEO_DEFINITION_KEY = "video_definition_key";
    private static final String VIDEO_DEFINITION_WIFI_KEY = "video_definition_wifi_key";
    private static final String VIDEO_DEFINITION_4G_KEY = "video_definition_4g_key";
    private static final String VIDEO_GESTURES_TIP_KEY = "video_gesture_tip_key";
    private static final String VIDEO_SCREEN_PROJECTION_DEFINITION_KEY = "video_screenprojection_definition_key";
    private static final String VIDEO_SCREEN_PROJECTION_TIP_KEY = "video_screenprojection_tip_key";

    private VideoDefinitionSPreferences() {
    }

    public static void setVideoPlayerSourceDefinition(Context context, int quality) {
        VideoSPUtils.put(context, VIDEO_DEFINITION_KEY, quality);
    }

    public static void setVideoPlayerSourceDefinitionWifi(Context context, int quality) {
        VideoSPUtils.put(context, VIDEO_DEFINITION_WIFI_KEY, quality);
    }

    /**
     * Wi-Fi and 4G definitions live under separate keys, so saving one never changes the other.
     */
    public static int getVideoPlayerSourceDefinitionWifi(Context context) {
        return (int) VideoSPUtils.get(context, VIDEO_DEFINITION_WIFI_KEY, -1);
    }

    public static void setVideoPlayerSourceDefinition4G(Context context, int quality) {
        VideoSPUtils.put(context, VIDEO_DEFINITION_4G_KEY, quality);
    }

    public static int getVideoPlayerSourceDefinition4G(Context context) {
        return (int) VideoSPUtils.get(context, VIDEO_DEFINITION_4G_KEY, -1);
    }

    public static void setVideoScreenprojectionSourceDefinition(Context context, int quality) {
        VideoSPUtils.put(context, VIDEO_SCREEN_PROJECTION_DEFINITION_KEY, quality);
    }

    /**
     * The casting definition has its own key and does not fall back to the network ones.
     */
    public static int getVideoScreenprojectionSourceDefinition(Context context) {
        return (int) VideoSPUtils.get(context, VIDEO_SCREEN_PROJECTION_DEFINITION_KEY, -1);
    }

    public static void setVideoPlayerGestureTip(Context context, boolean shown) {
        VideoSPUtils.put(context, VIDEO_GESTURES_TIP_KEY, shown);
    }

    public static boolean getVideoPlayerGestureTip(Context context) {
        // Reads false until a value is written, so with nothing saved the tip counts as not yet
        // shown.
        return (boolean) VideoSPUtils.get(context, VIDEO_GESTURES_TIP_KEY, false);
    }

    public static void setVideoScreenprojectionTip(Context context, boolean shown) {
        VideoSPUtils.put(context, VIDEO_SCREEN_PROJECTION_TIP_KEY, shown);
    }

    public static boolean getVideoScreenprojectionTip(Context context) {
        return (boolean) VideoSPUtils.get(context, VIDEO_SCREEN_PROJECTION_TIP_KEY, false);
    }
}
