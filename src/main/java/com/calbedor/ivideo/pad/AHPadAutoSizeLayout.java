/*
 * A LinearLayout that, while attached to a window, listens for screen rotation through
 * AHScreenRotateHelper. On rotation it resizes itself to the screen width, with a left margin
 * taken from AHPadAdaptUtil. Each rotation goes first to an optional external listener, and if
 * that listener returns true the built-in resize is skipped. Attaching starts the helper only when
 * auto sizing is on, and resizes at once if the screen is already landscape. Detaching stops the
 * helper.
 */
package com.calbedor.ivideo.pad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calbedor.ivideo.pad.AHScreenRotateHelper.ScreenRotateListener;
import com.calbedor.ivideo.util.AHPadAdaptUtil;
import com.calbedor.ivideo.util.LogUtil;
import com.calbedor.ivideo.util.ScreenUtils;

/**
 * 带自适应功能的Layout容器，当手机横竖屏回调时，会自动调整尺寸，以保证显示友好
 */

public class AHPadAutoSizeLayout extends LinearLayout {
    private static String TAG = AHPadAutoSizeLayout.class.getSimpleName();
    private boolean isAutoSize = true;//是否自执行适配处理
    private AHScreenRotateHelper mScreenRotateHelper;
    private ScreenRotateListener mRotateListener;
    private ScreenRotateListener mInternalRotateListener;
    private boolean mRotateStarted;

    public AHPadAutoSizeLayout(Context context) {
        super(context);
        init();
    }

    public AHPadAutoSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AHPadAutoSizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScreenRotateHelper = new AHScreenRotateHelper(getContext());
        // Returns true only when the external listener reports that it handled the rotation, and
        // then width and margin stay untouched. Otherwise it resizes and returns false.
        mInternalRotateListener = new ScreenRotateListener() {
            @Override
            public boolean onScreenRotate(Configuration newConfig) {
                if (mRotateListener != null) {
                    if (mRotateListener.onScreenRotate(newConfig)) {
                        return true;
                    }
                }
                // If the parent's params are not MarginLayoutParams, this cast throws
                // ClassCastException. Null params, as before the view has a parent, skip the
                // resize.
                MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                    // This cast requires the view's context to be an Activity.
                    layoutParams.leftMargin = AHPadAdaptUtil.getWhiteSpaceWidth((Activity) getContext());
                    setLayoutParams(layoutParams);
                }
                return false;
            }
        };
        mScreenRotateHelper.setRotateListener(mInternalRotateListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d(TAG, "View.onConfigurationChanged->" + newConfig);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stop runs only when start ran here, so changing isAutoSize while attached keeps them
        // paired.
        if (isAutoSize && mScreenRotateHelper != null) {
            mScreenRotateHelper.start();
            mRotateStarted = true;
            if (ScreenUtils.isLandscape(getContext())) {//已处于横屏时主动适配一次
                // Passes the application resources' current configuration, so the external
                // listener can still veto this first resize by returning true.
                mInternalRotateListener.onScreenRotate(getContext().getApplicationContext().getResources().getConfiguration());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRotateStarted && mScreenRotateHelper != null) {
            mScreenRotateHelper.stop();
            // Resetting the flag lets the next attach start the helper again.
            mRotateStarted = false;
        }
    }

    public boolean isAutoSize() {
        return isAutoSize;
    }

    /**
     * Takes effect at the next attach. A helper that has already started keeps running until
     * detach, whatever this flag is set to.
     */
    public void setAutoSize(boolean autoSize) {
        isAutoSize = autoSize;
    }

    public ScreenRotateListener getRotateListener() {
        return mRotateListener;
    }

    /**
     * A listener set here sees every rotation before the built-in resize, and can cancel that
     * resize by returning true.
     */
    public void setRotateListener(ScreenRotateListener rotateListener) {
        mRotateListener = rotateListener;
    }
}
