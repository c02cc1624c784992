/*
 * Finds the name of the current process and compares it to the package name. On API 28 and later
 * the name comes from Application.getProcessName; before that it comes from matching this pid
 * against the running app processes. When no name can be found, the process is treated as the main
 * one.
 */
package com.calbedor.abtest.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Whether the calling process is the app's main process (named after the package). */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        String name = processName(context);
        // For example, a process named "pkg:remote" in package "pkg" gives false, and a null name
        // gives true.
        return name == null || name.equals(context.getPackageName());
    }

    private static String processName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager, or no process list, the method falls through to null, which
        // isMainProcess counts as the main process.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
