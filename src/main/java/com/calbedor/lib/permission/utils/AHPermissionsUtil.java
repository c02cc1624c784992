/*
 * Reads and clears a per-permission denial time stored in preferences under the permission name
 * plus "_never_show_time". A permission counts as time-denied for two days after that stamp.
 * hasPermission checks that every given permission is granted.
 */
package com.calbedor.lib.permission.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.calbedor.lib.permission.sp.PermissionSpUtils;

public class AHPermissionsUtil {
    /**
     * Window length in days; getLastDay turns it into milliseconds.
     */
    public static final int OVERTIME = 2;//两天

    public static boolean isTimeDenied(String permission) {
        if(!TextUtils.isEmpty(permission)){
            long timeDenied = PermissionSpUtils.getPermissionLong(permission+"_never_show_time", 0L);
                if (timeDenied > 0) {
                    // A stamp set one day ago gives 86,400,000 ms, which is under 172,800,000, so
                    // the result is true. A zero or missing stamp returns false.
                    return System.currentTimeMillis() - timeDenied < getLastDay();
                }
        }
        return false;
    }

    //清除权限拒绝时间
    public static void clearTimeDenied(String... permissions) {
        if(permissions != null){
            for (String permission : permissions) {
                // A stamp of zero fails the timeDenied > 0 test, so the permission stops counting
                // as denied.
                PermissionSpUtils.setPermissionLong(permission+"_never_show_time", 0L);
            }
        }
    }

    //检测权限
    public static boolean hasPermission(Context context, String... permission) {
        // An empty argument list counts as not granted.
        if(permission.length == 0){
            return false;
        }else{
            for (String s : permission) {
                if(PermissionChecker.checkSelfPermission(context, s) != PermissionChecker.PERMISSION_GRANTED){
                    return false;
                }
            }
            return true;
        }
    }

    public static long getLastDay() {
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000, computed in int and then widened to long.
        return OVERTIME * 24 * 60 * 60 * 1000;
    }
}
