/*
 * Keeps a transparent overlay window that stays 1 by 1 pixel at the top-left corner when idle. It
 * grows to fill the screen on dispatchShow, so a touch anywhere reaches its FloatTransparentView
 * and is passed on to the listener set through setTouchListener. createFloatWindow must run first,
 * because it builds the params, the view and windowManager that the dispatch methods use. On SDK M
 * and below, dispatchShow also calls the inherited show, and dispatchHide calls hide instead of
 * resizing. On later versions the view only changes size.
 */
package com.calbedor.uikit.floating.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.uikit.floating.iface.CustomCreateFloatingView;
import com.calbedor.uikit.floating.view.FloatTransparentView;

public class TransparentFloatManager extends BaseFloatWindowManager {

    private FloatTransparentView transparentView;
    private FloatTransparentView.FloatTouchListener onTouchListener;
    private boolean isShown;
    /**
     * The field is set in createFloatWindow; the dispatch methods use it for updateViewLayout.
     */
    private WindowManager windowManager;

    @Override
    public void createFloatWindow(Context context, CustomCreateFloatingView customCreate) {
        windowManager = getWindowManager(context);
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = getWMType(context);
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        wmParams.gravity = Gravity.START | Gravity.TOP;

        // 以屏幕左上角为原点，设置x、y初始值
        wmParams.x = 0;
        wmParams.y = 0;
        // 设置悬浮窗口长宽数据
        wmParams.width = 1;
        wmParams.height = 1;

        transparentView = new FloatTransparentView(context);
        //增加点击监听
        transparentView.setBackgroundColor(Color.TRANSPARENT);
        // The wrapper reads onTouchListener at the time of each touch, so setTouchListener may be
        // called before or after createFloatWindow.
        transparentView.setTouchListener(new FloatTransparentView.FloatTouchListener() {
            @Override
            public void onTouch() {
                if (onTouchListener != null) {
                    onTouchListener.onTouch();
                }
            }
        });
    }

    @Override
    public View createFloatView(Context context) {
        // This returns the view built in createFloatWindow, or null if that has not run yet.
        return transparentView;
    }

    public void setTouchListener(FloatTransparentView.FloatTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public View getFloatView() {
        return transparentView;
    }

    public void dispatchShow() {
        dispatchShowInternal();
        isShown = true;
    }

    private void dispatchShowInternal() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            show(View.VISIBLE);
        }

        // Full-screen size lets the overlay catch touches anywhere. updateViewLayout needs the
        // view to be attached to this window manager already, otherwise the call throws.
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager.updateViewLayout(transparentView, wmParams);
    }

    public void dispatchHide() {
        dispatchHideInternal();
        isShown = false;
    }

    private void dispatchHideInternal() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            hide();
        } else {
            // Above M the view stays attached and is just shrunk back to 1 by 1, not removed.
            wmParams.width = 1;
            wmParams.height = 1;
            windowManager.updateViewLayout(transparentView, wmParams);
        }
    }

    @Override
    public String getFloatViewTag() {
        return "TransparentFloatManager";
    }
}
