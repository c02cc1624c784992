package com.calbedor.lib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** dp/px conversion and screen sizes. */
public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * density(context);
    }

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToDp(Context context, float px) {
        return px / density(context);
    }

    public static int pxToDpInt(Context context, float px) {
        return (int) (pxToDp(context, px) + 0.5f);
    }

    private static float density(Context context) {
        return metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        if (context == null) context = GlobalConfig.getInstance().getContext();
        if (context == null) return android.content.res.Resources.getSystem().getDisplayMetrics();
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The shorter side of the screen, whatever the orientation. */
    public static int getDeviceScreenWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The longer side of the screen, whatever the orientation. */
    public static int getDeviceScreenHeight(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    private static Point realSize(Context context) {
        Point point = new Point();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            DisplayMetrics dm = metrics(context);
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    /** Full screen width, system bars included. */
    public static int getRealScreenWidth(Context context) {
        return realSize(context).x;
    }

    /** Full screen height, system bars included. */
    public static int getRealScreenHeight(Context context) {
        return realSize(context).y;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) context = GlobalConfig.getInstance().getContext();
        if (context == null) return 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isPortrait(Context context) {
        return orientation(context) != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return orientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static int orientation(Context context) {
        if (context == null) context = GlobalConfig.getInstance().getContext();
        return context == null ? Configuration.ORIENTATION_PORTRAIT : context.getResources().getConfiguration().orientation;
    }
}
