/*
 * Asks the window's root view object, through reflection on a hidden method, to keep drawing while
 * a window animation runs. DrawDuringWindows posts the work to the content view so it runs later
 * on the UI thread, once the decor view has been placed in a root. setDrawDuringWindowsAnimating
 * then acts only on API 17 to 23; any reflection failure is printed and ignored.
 */
package com.calbedor.mainlib.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Method;

/**
 * 通过反射让窗口在过渡动画期间也能绘制
 *
 */
public class TransitionAnimUtils {

    public void DrawDuringWindows(final Activity activity, int activityAnimationStyle) {
        // A style of zero or less means no window animation was requested, so nothing is
        // scheduled.
        if (activityAnimationStyle > 0) {
            View decor = activity.findViewById(android.R.id.content);
            if (decor != null) {
                decor.post(new Runnable() {

                    @Override
                    public void run() {
                        setDrawDuringWindowsAnimating(activity);
                    }
                });
            }
        }
    }

    private void setDrawDuringWindowsAnimating(Activity activity) {


        // 获取mDecor参数


        //判断版本进行api调用解决 源语句 mDecor.getViewRootImpl().setDrawDuringWindowsAnimating(true);
        //Api16未解决
        // 以下代码替代 mDecor.getViewRootImpl().setDrawDuringWindowsAnimating(true); 方法

        View mDecor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT <= 23 && Build.VERSION.SDK_INT >= 17) {
            if (Build.VERSION.SDK_INT < 17) {
                handleDispatchDoneAnimating(mDecor);
            } else {
                // The parent of the decor's root view is the root view object. The hidden method
                // is looked up by name on its runtime class, so an API level without that method
                // simply lands in the catch.
                try {
                    // 获取到ViewRootImpl的Class
                    ViewParent viewRoot = mDecor.getRootView().getParent();
                    Class cls = viewRoot.getClass();
                    // 通过反射获取setDrawDuringWindowsAnimating()方法
                    Method method = cls.getDeclaredMethod("setDrawDuringWindowsAnimating", boolean.class);
                    // 反射成员方法必须把accessible设置为true
                    method.setAccessible(true);
                    // invoke方法把参数传入进去
                    method.invoke(viewRoot, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same reflective lookup as above, for the no-argument handleDispatchDoneAnimating.
     */
    private void handleDispatchDoneAnimating(View view) {
        // 以下代码是api解决 源语句    mDecor.getViewRootImpl().handleDispatchDoneAnimating();
        try {
            // 获取到ViewRootImpl的Class
            ViewParent viewRoot = view.getRootView().getParent();
            Class cls = viewRoot.getClass();
            // 通过反射获取handleDispatchDoneAnimating()方法
            Method method = cls.getDeclaredMethod("handleDispatchDoneAnimating");
            // 反射成员方法必须把accessible设置为true
            method.setAccessible(true);
            // invoke方法把参数传入进去
            method.invoke(viewRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
