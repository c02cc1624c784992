/*
 * Converts between a long and its decimal text.
 */
package com.calbedor.business.videopreload.utils;

/** Number/string conversions of the preload module's checkpoint files. */
public class StringUtils {

    /**
     * Surrounding spaces are trimmed, so " 12 " gives 12; null, "1.5" or "abc" give defaultValue.
     */
    public static long getLong(String str, long defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String Long2Str(long value) {
        return String.valueOf(value);
    }
}
