/*
 * Acts as the static entry point for runtime permissions. The with(...) overloads wrap a support
 * Fragment, a platform Fragment or a Context in a matching Source and return an Options builder
 * for that Source. The hasAlwaysDeniedPermission overloads reduce varargs to a List and funnel
 * into one Source-based check. The hasPermissions overloads all end in the shared StandardChecker.
 * Process-wide static fields hold the optional request factory, the always-denied agent and the
 * permission callback, so whatever was set last applies to every caller.
 */
package com.calbedor.business.permission;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.calbedor.business.permission.checker.PermissionChecker;
import com.calbedor.business.permission.checker.StandardChecker;
import com.calbedor.business.permission.listener.IPermissionCallback;
import com.calbedor.business.permission.runtime.PermissionRequest;
import com.calbedor.business.permission.runtime.Runtime.PermissionRequestFactory;
import com.calbedor.business.permission.source.ContextSource;
import com.calbedor.business.permission.source.FragmentSource;
import com.calbedor.business.permission.source.Source;
import com.calbedor.business.permission.source.SupportFragmentSource;
import com.calbedor.business.permission.util.AHLogSystemUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AHPermission {

    public static final String TAG = "AHPermission";
    @Deprecated
    public static boolean sDefaultAllowAndNotShowDialog = false;
    //默认应用名称，没有动态获取。
    public static String sAppName = "示例应用";
    /**
     * Holds only one callback; addPermissionCallback replaces the previous one instead of
     * appending to it.
     */
    private static IPermissionCallback gPermissionCallback;
    /**
     * When this is set it fully replaces the built-in always-denied check, including the API level
     * rule.
     */
    private static IPermissionAlwaysDeniedAgent sAlwaysDeniedAgent = null;
    private static final PermissionChecker PERMISSION_CHECKER = new StandardChecker();
    /**
     * Left null until setExtPermissionRequestFactory is called.
     */
    private static PermissionRequestFactory sExtReqFactory;

    private AHPermission() {
    }

    public static void setExtPermissionRequestFactory(PermissionRequestFactory factory) {
        sExtReqFactory = factory;
    }

    /**
     * Returns null when no external factory has been set, so callers must handle a null request.
     */
    public static PermissionRequest makePermissionRequest(Source source) {
        if (null != sExtReqFactory) {
            return sExtReqFactory.create(source);
        } else {
            return null;
        }
    }

    public static void setAlwaysDeniedAgent(IPermissionAlwaysDeniedAgent agent) {
        sAlwaysDeniedAgent = agent;
    }

    public static Options with(Fragment fragment) {
        return new Options(new SupportFragmentSource(fragment));
    }

    public static Options with(android.app.Fragment fragment) {
        return new Options(new FragmentSource(fragment));
    }

    public static Options with(Context context) {
        return new Options(new ContextSource(context));
    }

    public static Options with(Context context, String appName) {
        return new Options(new ContextSource(context, appName));
    }

    /**
     * 检测是否存在永久拒绝的权限
     * @return true=存在永久拒绝的权限
     */
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPerm) {
        return hasAlwaysDeniedPermission(new SupportFragmentSource(fragment), deniedPerm);
    }

    public static boolean hasAlwaysDeniedPermission(android.app.Fragment fragment, List<String> deniedPerm) {
        return hasAlwaysDeniedPermission(new FragmentSource(fragment), deniedPerm);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPerm) {
        return hasAlwaysDeniedPermission(new ContextSource(context), deniedPerm);
    }

    /**
     * Checks, in order, the agent, then the API level, then each permission's rationale state. For
     * example, with [CAMERA, SMS] on API 23 or later, where CAMERA shows a rationale and SMS does
     * not, the loop returns true at SMS.
     */
    private static boolean hasAlwaysDeniedPermission(Source source, List<String> deniedPerm) {
        if (sAlwaysDeniedAgent != null) {
            return sAlwaysDeniedAgent.hasAlwaysDeniedPermission(source, deniedPerm);
        }
        if (Build.VERSION.SDK_INT < 23) {
            // 6.0以下直接视为永久拒绝
            return true;
        }
        // An empty list returns false on API 23 and later, but below 23 the early return makes it
        // true.
        for (String p : deniedPerm) {
            // A permission for which the Source reports no rationale is counted as always denied.
            if (!source.isShowRationalePermission(p)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 检测是否存在永久拒绝的权限
     * @return true=存在永久拒绝的权限
     */
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, String... deniedPerm) {
        return hasAlwaysDeniedPermission(new SupportFragmentSource(fragment), deniedPerm);
    }

    public static boolean hasAlwaysDeniedPermission(android.app.Fragment fragment, String... deniedPerm) {
        return hasAlwaysDeniedPermission(new FragmentSource(fragment), deniedPerm);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... deniedPerm) {
        return hasAlwaysDeniedPermission(new ContextSource(context), deniedPerm);
    }

    private static boolean hasAlwaysDeniedPermission(Source source, String... deniedPerm) {
        // Converts the varargs to a fixed-size List view so both overload families share one
        // implementation.
        return hasAlwaysDeniedPermission(source, Arrays.asList(deniedPerm));
    }
    /**
     * 检测权限
     * @return true=已经授权
     */
    public static boolean hasPermissions(Fragment fragment, final String... permissions) {
        return hasPermissions(fragment.getContext(), permissions);
    }

    public static boolean hasPermissions(android.app.Fragment fragment, final String... permissions) {
        return hasPermissions(fragment.getActivity(), permissions);
    }

    public static boolean hasPermissions(Context context, final String... permissions) {
        return PERMISSION_CHECKER.hasPermission(context, permissions);
    }

    public static boolean hasPermissions(Fragment fragment, final String[]... permissions) {
        return hasPermissions(fragment.getContext(), permissions);
    }

    public static boolean hasPermissions(android.app.Fragment fragment, final String[]... permissions) {
        return hasPermissions(fragment.getActivity(), permissions);
    }

    /**
     * Every group must pass. For example, {CAMERA} and {SMS, CONTACTS} return false as soon as
     * either group fails the checker. Calling it with no groups returns true.
     */
    public static boolean hasPermissions(Context context, final String[]... permissions) {
        for (String[] p : permissions) {
            if (!PERMISSION_CHECKER.hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取文件Uri
     */
    public static Uri getFileUri(Fragment fragment, File file) {
        return getFileUri(fragment.getContext(), file);
    }

    public static Uri getFileUri(android.app.Fragment fragment, File file) {
        return getFileUri(fragment.getActivity(), file);
    }

    public static Uri getFileUri(Context context, File file) {
        try {
            // From API 24 on, the Uri comes from FileProvider with an authority built from the
            // package name plus ".file.path.share"; for package a.b that is "a.b.file.path.share".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 7.0版本存储卡文件读取适配
                return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
            } else {
                return Uri.fromFile(file);
            }
        } catch (Throwable e) {
            try {
                // A failure is reported to the log system with fixed codes and the stack trace,
                // and then null is returned. If the reporting itself throws, that throwable
                // propagates to the caller.
                AHLogSystemUtil.reportAHSystemLog(138500, 111001, Log.getStackTraceString(e));
            } catch (Throwable ex) {
                throw ex;
            }
            return null;
        }
    }


    public static void addPermissionCallback(IPermissionCallback callback) {
        gPermissionCallback = callback;
    }

    public static IPermissionCallback getPermissionCallback(){
        return gPermissionCallback;
    }
}
