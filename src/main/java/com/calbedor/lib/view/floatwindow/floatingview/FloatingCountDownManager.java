/*
 * Supplies the countdown floating view to FloatingManager and places it at the top right of the
 * page's root layout, with a top gap that grows with screen height. FloatingManager.attach asks
 * for these params only while none were set, and the single instance returned by get() keeps one
 * view across pages.
 */
package com.calbedor.lib.view.floatwindow.floatingview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.lib.util.ScreenUtils;

/**
 * 活动的Manager
 */

public class FloatingCountDownManager extends FloatingManager {

    /**
     * volatile lets the double-checked locking in get() hand other threads a fully built instance.
     */
    protected static volatile FloatingCountDownManager mInstance = null;

    private FloatingCountDownManager() {
    }

    public static FloatingCountDownManager get() {
        if (mInstance == null) {
            synchronized (FloatingCountDownManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatingCountDownManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected MagnetFloatingView createFloatingView(Context context) {
        return new CountDownFloatingView(context);
    }

    @Override
    public ViewGroup.LayoutParams getParams(Context context) {
        int screenHeight = ScreenUtils.getScreenHeight(context);//屏幕高度
        int topGap = 0;
        // For example, 1280 px tall gets no gap, 1440 gets 20 dp and 1920 gets 48 dp, each
        // converted to px below.
        if (screenHeight <= 1280) {
            topGap = 0;
        } else if (screenHeight <= 1600) {
            topGap = 20;
        } else {
            topGap = 48;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        int topMargin = ScreenUtils.dpToPxInt(context, topGap);
        int rightMargin = ScreenUtils.dpToPxInt(context, 5.0F);

        params.setMargins(0,//left
                topMargin,//top
                rightMargin,//right 5dp
                0);//bottom
        return params;
    }
}
