/*
 * Uses reflection to tell the window's root parent to keep drawing during window transition
 * animations. DrawDuringWindows defers the work by posting it to the content view, and the private
 * methods look up hidden methods on the class of the root view's parent and print any failure.
 */
package com.calmeria.architecture.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Method;

/**
 * DESC 通过反射让窗口在切换动画期间继续绘制
 */

public class TransitionAnimUtils {

    /**
     * Nothing is scheduled for a style of 0 or below, or when the content view is missing.
     */
    public void DrawDuringWindows(final Activity activity, int activityAnimationStyle) {
        if (activityAnimationStyle > 0) {
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.post(new Runnable() {
                    public void run() {
                        setDrawDuringWindowsAnimating(activity);
                    }
                });
            }
        }
    }

    @SuppressLint({"PrivateApi"})
    private void setDrawDuringWindowsAnimating(Activity activity) {

        View decorView = activity.getWindow().getDecorView();
        // Only API 17 through 23 proceed; other versions do nothing.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                handleDispatchDoneAnimating(decorView);
                return;
            }
            try {
                ViewParent viewParent = decorView.getRootView().getParent();
                // getDeclaredMethod searches only the parent's own class, so a method not declared
                // there throws and is just printed.
                Method method = viewParent.getClass().getDeclaredMethod("setDrawDuringWindowsAnimating", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(viewParent, new Object[]{Boolean.valueOf(true)});
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"PrivateApi"})
    private void handleDispatchDoneAnimating(View view) {
        try {

            ViewParent viewParent = view.getRootView().getParent();
            // Looks up the no-argument variant on the same parent; errors are only printed.
            Method method = viewParent.getClass().getDeclaredMethod("handleDispatchDoneAnimating", new Class[0]);
            method.setAccessible(true);
            method.invoke(viewParent);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
