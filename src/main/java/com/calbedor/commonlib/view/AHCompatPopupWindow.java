/*
 * A PopupWindow subclass that changes how anchored popups are placed on some Android versions and
 * maps a few integer codes to the library's animation styles. On API levels 24 to 30,
 * showAsDropDown does not use the platform drop-down. It converts the anchor's window position
 * into absolute coordinates and shows the popup with showAtLocation on the activity's decor view.
 * On other levels it falls back to the platform behaviour. setIfIgnoreStatusBar only takes effect
 * in that override path, and only on one device model. setAnimationStyle turns codes 3 to 8 into
 * style resources and passes every other value through unchanged.
 */
package com.calbedor.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.lib.util.ScreenUtils;

import java.util.Arrays;

public class AHCompatPopupWindow extends PopupWindow {
    /**
     * 动画1:top标题栏动画
     */
    public static final int ANIMATION_STYLE_TOP_SCALE_ANIM = 3;
    /**
     * 动画2:bottom列表缩放动画
     */
    public static final int ANIMATION_STYLE_BOTTOM_SCALE_ANIM = 4;

    /**
     * 动画3:bottom列表从底部移入动画
     */
    public static final int ANIMATION_STYLE_BOTTOM_TRANSLATE_ALPHA_ANIM = 5;
    /**
     * 动画4:透明度动画
     */
    public static final int ANIMATION_STYLE_EXIT_ALPHA_ANIM = 6;
    /**
     * 动画5:bottom列表从底部移出动画
     */
    public static final int ANIMATION_STYLE_BOTTOM_EXIT_ALPHA_ANIM = 7;

    /**
     * Code 8; setAnimationStyle maps it to the ahlib_bottom_scale_anim5 style resource.
     */
    public static final int ANIMATION_STYLE_TOP_EXIT_ALPHA_ANIM = 8;


    /**
     * Set to true by every showAsDropDown call, and set directly through setShowAsDropdown.
     */
    private boolean mShowAsDropdown = false;
    /**
     * When true on the special-cased model, the status bar height is subtracted from the computed
     * y position.
     */
    private boolean ifIgnoreStatusBar = false;

    public AHCompatPopupWindow() {
    }

    public AHCompatPopupWindow(int width, int height) {
        super(width, height);

    }

    public AHCompatPopupWindow(Context context) {
        super(context);
    }

    public AHCompatPopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AHCompatPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AHCompatPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public AHCompatPopupWindow(View view) {
        super(view);

    }

    public AHCompatPopupWindow(View view, int width, int height) {
        super(view, width, height);

    }

    public AHCompatPopupWindow(View view, int width, int height, boolean focusable) {
        super(view, width, height, focusable);

    }

    /**
     * 判断当前window 采用的是什么方式展现的;
     */
    public void setShowAsDropdown(boolean show){
        mShowAsDropdown = show;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        LogUtils.i("version", Build.VERSION.RELEASE);
        // The flag is set before the version check, so it is true whichever display path runs.
        mShowAsDropdown = true;

        if (shouldOverrideDropDown()) {
            /**重写showAsDropDown方法，按锚点位置改用showAtLocation展示*/
            int[] location = new int[2];
            // Gives the anchor's top-left corner relative to its window. The popup is then placed
            // at x = location[0] + xoff and y = location[1] + anchor height + yoff, which is just
            // below the anchor. For example, an anchor at y=200 with height 48 and yoff 10 gives
            // y=258.
            anchor.getLocationInWindow(location);
            // The content view's context is cast to Activity to reach its decor view. If there is
            // no content view nothing is shown, and a non-Activity context makes the cast throw.
            if (getContentView() != null) {
                int statusBarHeight = 0;
                //如果是android 7.0 popupwindow  会有兼容问题需要矫正一下,可能跟锚点的父视图是否是横向滚动控件
                if (Build.VERSION.SDK_INT == 24) {
                    // On API 24 the caller's gravity is replaced by 0, so the coordinates are used
                    // without any gravity adjustment.
                    gravity = 0;
                }

                // 特定三星机型需要份外处理
                if ("SM-G9500".equals(Build.MODEL) && "samsung".equals(Build.BRAND)) {
                    // The anchor and its context are null-checked before the status bar height is
                    // read. With the flag off, statusBarHeight stays 0 and the y position is
                    // unchanged.
                    if(ifIgnoreStatusBar && anchor != null && anchor.getContext() != null){
                        statusBarHeight = ScreenUtils.getStatusBarHeight(anchor.getContext());
                        LogUtils.d("AHCompatPopupWindow","statusBarHeight:"+statusBarHeight);
                    }

                    // With a status bar height of 72, the example y of 258 becomes 186. Both
                    // branches use the same formula; they differ only in whether statusBarHeight
                    // can be non-zero.
                    showAtLocation(((Activity) getContentView().getContext()).getWindow().getDecorView(), gravity, location[0] + xoff, location[1] + anchor.getHeight() + yoff - statusBarHeight);
                } else {
                    showAtLocation(((Activity) getContentView().getContext()).getWindow().getDecorView(), gravity, location[0] + xoff, location[1] + anchor.getHeight() + yoff - statusBarHeight);
                }

            }
        } else {
            // API levels outside 24 to 30 keep the platform's own anchored drop-down.
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }

    }

    /**
     * Returns true exactly for SDK_INT 24 through 30 inclusive.
     */
    private boolean shouldOverrideDropDown() {
        if (Arrays.asList(24, 25, 26, 27, 28,29,30).contains(Build.VERSION.SDK_INT)) {
            return true;
        }
        return false;
    }

    private boolean isVersion_7_1_0() {
        return Build.VERSION.RELEASE.startsWith("7.1.0");
    }

    private boolean isVersion_7_1_1() {
        return Build.VERSION.RELEASE.startsWith("7.1.1");
    }

    public void setIfIgnoreStatusBar(boolean ifIgnoreStatusBar) {
        this.ifIgnoreStatusBar = ifIgnoreStatusBar;
    }

    /**
     * Codes 3 to 8 are translated into the library's style resources before reaching PopupWindow.
     * The platform method therefore receives a style resource id, never the raw code.
     */
    @Override
    public void setAnimationStyle(int animationStyle) {
        switch (animationStyle) {
            case ANIMATION_STYLE_TOP_SCALE_ANIM:
                super.setAnimationStyle(R.style.ahlib_top_scale_anim);
                break;
            case ANIMATION_STYLE_BOTTOM_SCALE_ANIM:
                super.setAnimationStyle(R.style.ahlib_bottom_scale_anim2);
                break;
            case ANIMATION_STYLE_BOTTOM_TRANSLATE_ALPHA_ANIM:
                super.setAnimationStyle(R.style.snackbar_anim_b2t);
                break;
            case ANIMATION_STYLE_EXIT_ALPHA_ANIM:
                super.setAnimationStyle(R.style.ahlib_top_scale_anim3);
                break;
            case ANIMATION_STYLE_BOTTOM_EXIT_ALPHA_ANIM:
                super.setAnimationStyle(R.style.ahlib_bottom_scale_anim4);
                break;
            case ANIMATION_STYLE_TOP_EXIT_ALPHA_ANIM:
                super.setAnimationStyle(R.style.ahlib_bottom_scale_anim5);
                break;

            default:
                // Any other value is treated as a style resource id and handed to PopupWindow as
                // is.
                super.setAnimationStyle(animationStyle);
                break;
        }

    }
}
