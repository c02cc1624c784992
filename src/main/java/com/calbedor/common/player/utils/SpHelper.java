/*
 * Keeps the gesture brightness under one key of the player's preferences file through
 * VideoSPUtils.
 */
package com.calbedor.common.player.utils;

import android.content.Context;

/** The brightness (0..255) the user set with the player's gesture; -1 until set. */
public final class SpHelper {
    private static final String SCREEN_BRIGHTNESS_KEY = "video_player_screen_brightness";

    private SpHelper() {
    }

    public static void saveScreenBrightnessValue(Context context, int value) {
        VideoSPUtils.put(context, SCREEN_BRIGHTNESS_KEY, value);
    }

    public static int getScreenBrightnessValue(Context context) {
        // The cast holds because an Integer default makes get return an Integer.
        return (int) VideoSPUtils.get(context, SCREEN_BRIGHTNESS_KEY, -1);
    }
}
