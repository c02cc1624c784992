package com.calbedor.svideo.utils;

import java.util.Locale;

/**
 * Player time helpers. Progress values are milliseconds (the progress bar's unit).
 */
public class TimeUtils {
    private TimeUtils() {
    }

    /** "mm:ss" (or "h:mm:ss" from one hour) for a time in milliseconds. */
    public static String getTime(int millis) {
        long totalSeconds = Math.max(0, millis) / 1000L;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Whole seconds in a time in milliseconds. */
    public static long getPlaySecond(long millis) {
        return millis / 1000L;
    }

    public static long getPlaySecond(int millis) {
        return getPlaySecond((long) millis);
    }

    /** progress as a whole percentage of max ("0" when max is not positive). */
    public static String getPercent(int progress, int max) {
        if (max <= 0) {
            return "0";
        }
        return String.valueOf(Math.min(100, Math.max(0, progress) * 100L / max));
    }
}
