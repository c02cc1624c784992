package com.calbedor.plugin.carscontrastspeed.utils;

import com.calbedor.main.carspeed.util.StringHelper;

/**
 * String helpers of the comparison screens: tolerant number parsing and URL parameter appending,
 * done by the car screens' own helpers.
 */
public class StringUtil {

    /** The int value of source, or killer when it is empty or not a number. */
    public static int getInt(String source, int killer) {
        return StringHelper.getInt(source, killer);
    }

    /** The float value of source, or killer when it is empty or not a number. */
    public static float getFloat(String source, float killer) {
        return StringHelper.getFloat(source, killer);
    }

    /** sourceUrl with key=val appended as a query parameter. */
    public static String getAddParamUrl(String sourceUrl, String key, String val) {
        return com.calbedor.main.carspeed.util.StringUtil.getAddParamUrl(sourceUrl, key, val);
    }
}
