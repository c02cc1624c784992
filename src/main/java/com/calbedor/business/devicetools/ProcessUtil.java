/*
 * Finds the name of the current process in two steps. On API 28 and later it uses the public
 * Application.getProcessName. Otherwise, or if that name is empty, it calls
 * ActivityThread.currentProcessName through reflection. The result can still be null or empty when
 * both steps fail.
 */
package com.calbedor.business.devicetools;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {

        String processName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Reached when both lookups gave nothing, so the value returned here is null or empty.
        return processName;
    }

    public static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Passing false loads the class without running its static initializers, and the
            // method is looked up by name with no parameters.
            @SuppressLint("PrivateApi") Method declaredMethod =
                Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            // The target is a static method, so the receiver is null.
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String)invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }
}
