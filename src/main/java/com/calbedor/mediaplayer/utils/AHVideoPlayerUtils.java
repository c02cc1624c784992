package com.calbedor.mediaplayer.utils;

import java.util.Locale;

/** Time text for the player bars and names of the player states (-1 error ... 5 completed). */
public final class AHVideoPlayerUtils {
    private AHVideoPlayerUtils() {
    }

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String stringForTime(long timeMs) {
        if (timeMs < 0) {
            timeMs = 0;
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String convertPlayState(int state) {
        switch (state) {
            case -1: return "STATE_ERROR";
            case 0: return "STATE_IDLE";
            case 1: return "STATE_PREPARING";
            case 2: return "STATE_PREPARED";
            case 3: return "STATE_PLAYING";
            case 4: return "STATE_PAUSED";
            case 5: return "STATE_PLAYBACK_COMPLETED";
            default: return "STATE_UNKNOWN(" + state + ")";
        }
    }
}
