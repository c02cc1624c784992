/*
 * Tests where a View sits on screen, using its global visible rectangle and the screen height from
 * ScreenUtils.
 */
package com.calbedor.main.carspeed.util;

import android.graphics.Rect;
import android.view.View;

import com.calbedor.lib.util.ScreenUtils;

public class CommonLocationUtil {


    public static boolean isInWindowsBottom(View v,int bottomOffSet) {
        return isInWindows(v,0,bottomOffSet);
    }
    public static boolean isInWindowsTop(View v,int topOffSet) {
        return isInWindows(v,topOffSet,0);
    }

    public static boolean isInWindows(View v, int topOffSet, int bottomOffSet) {
        if(v == null || !v.isShown())
            return false;
        Rect outRect = new Rect();
        if(!v.getGlobalVisibleRect(outRect))
            return false;
        // Both bounds are strict. With a screen height of 2000 and bottomOffSet 100, a view whose
        // visible part ends at 1900 fails, and so does one whose top equals topOffSet.
        if(outRect.top > topOffSet && outRect.bottom < (ScreenUtils.getScreenHeight(v.getContext())-bottomOffSet)){
            return true;
        }
        return false;
    }
    public static boolean isInWindows(View v) {
        return isInWindows(v,0,0);
    }
    /**
     * Returns {0, 0} for a null or hidden view, which looks the same as a view at the window
     * origin.
     */
    public static int[] getLocationInWindow(View v) {
        int[] location = new int[2];
        if(v == null || !v.isShown())
            return location;
        v.getLocationInWindow(location);
        return location;
    }

    /**
     * Needs a non-null view; returns true when any part of it is visible on screen.
     */
    public static boolean isVisibility(View targetView) {
        Rect outRect = new Rect();
       return targetView.getGlobalVisibleRect(outRect);
    }
}
