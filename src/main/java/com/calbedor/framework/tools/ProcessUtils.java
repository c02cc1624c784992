/*
 * Finds the current process name: on API 28 and later directly through Application.getProcessName,
 * and before that by matching this pid against the running processes that ActivityManager reports.
 * isMainProcess compares that name with the package name. A stack-trace helper formats one frame
 * per line for logs.
 */
package com.calbedor.framework.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

/** The current process's name and whether it is the app's main process; stack traces for logs. */
public class ProcessUtils {

    public static String getCurrentProcessName(Context context) {
        // On API 28 and later the context is not needed, so a null context still gets a name here.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = getProcesses(context);
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matching by pid; no match gives null.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, so callers check for it.
        return am == null ? null : am.getRunningAppProcesses();
    }

    /**
     * A null context gives false, while a name that cannot be found counts as the main process.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getCurrentProcessName(context);
        // A secondary process such as "pkg:remote" differs from the package name and gives false.
        return name == null || name.equals(context.getPackageName());
    }

    public static String printThreadStack(Thread thread) {
        if (thread == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // One frame per line in StackTraceElement's toString form.
        for (StackTraceElement e : thread.getStackTrace()) {
            sb.append(e).append('\n');
        }
        return sb.toString();
    }

    public static String printTrack() {
        return printThreadStack(Thread.currentThread());
    }
}
