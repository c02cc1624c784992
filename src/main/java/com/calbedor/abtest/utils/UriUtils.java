package com.calbedor.abtest.utils;

import android.content.Context;
import android.net.Uri;

/** The authority and uri of the app's ABConfigProvider (declared as <package>.abtest.provider). */
public class UriUtils {
    public static String getCrossProcessAuthority(Context context) {
        return context == null ? "" : context.getPackageName() + ".abtest.provider";
    }

    public static Uri createUri(String authority) {
        return Uri.parse("content://" + authority);
    }
}
