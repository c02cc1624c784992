/*
 * Returns the current process name by calling ActivityThread.currentProcessName through
 * reflection, and logs it when one is found.
 */
package com.calbedor.location.util;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

public class ProcessHelper {
    public static String getProcessName(String tag) {
        try {
            Class clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method mtd = clazz.getDeclaredMethod("currentProcessName");
            mtd.setAccessible(true);
            Object invoke = mtd.invoke(null);

            if (invoke instanceof String) {
                final  String processName = (String) invoke;
                Log.i("LBSAuthManager", "getProcessName:" + processName);
                return  processName;
            }
        } catch (Throwable e) {
        }

        // Any reflection failure, or a result that is not a String, yields an empty string rather
        // than an exception.
        return "";
    }
}
