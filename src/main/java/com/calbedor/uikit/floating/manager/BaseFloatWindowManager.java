package com.calbedor.uikit.floating.manager;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.uikit.floating.iface.CustomCreateFloatingView;

/**
 * One float window over other apps' windows: a manager makes its layout params and view
 * (createFloatWindow), and adds, shows and hides that view in the system window manager.
 */
public abstract class BaseFloatWindowManager {
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams wmParams;
    /** Whether the view is in the window manager. */
    protected boolean isAdded;
    /** Whether the view has been shown since the last hide. */
    protected boolean hasShown;

    public abstract void createFloatWindow(Context context, CustomCreateFloatingView customCreate);

    public abstract View createFloatView(Context context);

    public abstract View getFloatView();

    public abstract String getFloatViewTag();

    /** The system window manager (kept for this manager). */
    public WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /** The window type of an overlay: application overlay from Android 8, a phone window before. */
    public int getWMType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Adds the view to the window manager when it is not there yet, then sets its visibility. */
    public void show(int visibility) {
        View view = getFloatView();
        if (view == null) {
            return;
        }
        if (!isAdded && windowManager != null && wmParams != null) {
            windowManager.addView(view, wmParams);
            isAdded = true;
        }
        hasShown = true;
        view.setVisibility(visibility);
    }

    public void hide() {
        View view = getFloatView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
