package com.calbedor.main.carspeed.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device checks of the car screens: the screen width in dp and the special handling of YiJia
 * phones, on which the map/location entries and the intelligent label are not offered.
 */
public class DeviceUtil {

    private static final String YIJIA = "yijia";

    /** The screen width in dp. */
    public static int getDeviceWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density + 0.5f);
    }

    /** True on a YiJia phone (by brand or manufacturer). */
    public static boolean isYiJiaPhone() {
        return YIJIA.equalsIgnoreCase(Build.BRAND) || YIJIA.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the intelligent (operator) label may be shown: everywhere but on YiJia phones. */
    public static boolean isShowIntelligenLabel() {
        return !isYiJiaPhone();
    }
}
