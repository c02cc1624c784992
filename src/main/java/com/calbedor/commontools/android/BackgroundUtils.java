package com.calbedor.commontools.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app is in the foreground. */
public class BackgroundUtils {

    /** An Application that counts its started activities answers for itself. */
    public interface IBackgroundMonitor {
        boolean isForeground();
    }

    /**
     * The context's own answer when it is an IBackgroundMonitor; otherwise whether the process of
     * packageName is a foreground process. The mode argument is kept for the callers' signature.
     */
    public static boolean isForeground(Context context, int mode, String packageName) {
        if (context instanceof IBackgroundMonitor) {
            return ((IBackgroundMonitor) context).isForeground();
        }
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(packageName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
