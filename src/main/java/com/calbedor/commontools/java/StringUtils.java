package com.calbedor.commontools.java;

/** String parsing with defaults. */
public class StringUtils {

    public static int getInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** True for null, "" and strings of blanks only. */
    public static boolean isEmptyOrBlankSpace(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** The decimal text of a long. */
    public static String Long2Str(long value) {
        return String.valueOf(value);
    }
}
