package com.calbedor.svideo.utils;

import android.text.TextUtils;

import com.calbedor.svideo.GlobalApplication;

/**
 * String helpers: emptiness (null, "" or only blanks), digits-only check, and app strings by id.
 */
public class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** True when the text is one or more digits. */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** The app's string resource, formatted with the arguments when there are any. */
    public static String getString(int resId, Object... formatArgs) {
        if (formatArgs == null || formatArgs.length == 0) {
            return GlobalApplication.getGlobalContext().getString(resId);
        }
        return GlobalApplication.getGlobalContext().getString(resId, formatArgs);
    }
}
