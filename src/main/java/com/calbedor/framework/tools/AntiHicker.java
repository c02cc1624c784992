/*
 * Collects four environment checks: root, a debugger over USB charging, the hooking bridge class
 * in the current call stack, and emulator traits. getAntiHicker runs all four and joins them into
 * one flag string. System properties are read through reflection on SystemProperties.get, and
 * getProperty yields null when that fails. The class keeps no state, so every call checks again.
 */
package com.calbedor.framework.tools;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Debug;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 防通杀工具类
 */
public class AntiHicker {
    public AntiHicker() {
    }

    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";

    public static String getAntiHicker(Context context) {
        // Each flag is "1" or "0"; for example, an emulator with nothing else found gives "
        // isRoot0isDebugging0isXposed0isEmu1".
        return new StringBuilder()
                .append(" isRoot")
                .append(checkIsRoot() ? "1" : "0")
                .append("isDebugging")
                .append(checkIsDebugging(context) ? "1" : "0")
                .append("isXposed")
                .append(isXposedExist() ? "1" : "0")
                .append("isEmu")
                .append(checkIsRunningInEmulator(context) ? "1" : "0")
                .toString();
    }

    /**
     * 当前是否处于调试状态
     *
     * @param context
     * @return
     */
    public static boolean checkIsDebugging(Context context) {
        // Both conditions must hold, so a debugger attached while the device is not charging over
        // USB reports false.
        return checkIsUsbCharging(context) && checkIsDebuggerConnected();
    }

    /**
     * 判断Debugger是否挂上
     *
     * @return
     */
    public static boolean checkIsDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

    /**
     * 检测是否通过USB充电
     *
     * @param context
     * @return
     */
    public static boolean checkIsUsbCharging(final Context context) {
        // Registering a null receiver registers nothing and just returns the current sticky
        // battery intent, or null if there is none.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (intent == null) {
            return false;
        }

        // The -1 default covers a missing extra; AC, wireless or no charging all give false.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return plugged == BatteryManager.BATTERY_PLUGGED_USB;
    }

    /**
     * Xposed是否通杀
     *
     * @return
     */
    public static boolean isXposedExist() {
        try {
            // Throws only to capture the current call stack; if any frame's class name contains
            // XPOSED_BRIDGE, that class sits in the call path.
            throw new Exception("gg");
        } catch (Exception e) {
            final StackTraceElement[] stackTrace = e.getStackTrace();
            for (StackTraceElement element : stackTrace) {
                if (element.getClassName().contains(XPOSED_BRIDGE)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 判断是否root
     *
     * @return
     */
    public static boolean checkIsRoot() {
        // Only an exact "0" for ro.secure counts as root; a missing property falls through to the
        // su file check.
        if (getRO_SecureProp() == 0) return true;
        return isSUExist();
    }

    private static boolean isSUExist() {
        // Checks existence only, not whether the file can be run; any single hit counts as root.
        String[] paths = {"/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * 判断是否在模拟器
     *
     * @param context
     * @return
     */
    public static boolean checkIsRunningInEmulator(Context context) {
        if (context == null) {
            return false;
        }
        // Most checks add 1 and a hardware name hit adds 10; above 3 means emulator. For example,
        // empty baseband, empty flavor, no camera flash and 5 sensors give 4, so true; a "nox"
        // hardware hit alone gives 10.
        int rating = 0;

        String basebandVersion = getProperty("gsm.version.baseband");
        if ((basebandVersion == null) || basebandVersion.isEmpty() || basebandVersion.contains("1.0.0.0")) {
            rating++;
        }
        String buildFlavor = getProperty("ro.build.flavor");
        if (buildFlavor == null || buildFlavor.isEmpty() || buildFlavor.contains("vbox") || buildFlavor.contains("sdk_gphone")) {
            rating++;
        }
        String product_board = getProperty("ro.product.board");
        if (product_board != null && !product_board.isEmpty()) {
            if (product_board.contains("android") | product_board.contains("goldfish")) {
                rating++;
            }
        } else {
            rating++;
        }
        String boardPlatform = getProperty("ro.board.platform");
        if (boardPlatform == null || boardPlatform.isEmpty() || boardPlatform.contains("android")) {
            rating++;
        }
        String hardware = getProperty("ro.hardware");
        if (hardware == null || hardware.isEmpty()) {
            rating++;
        } else if (hardware.toLowerCase().contains("ttvm") || hardware.toLowerCase().contains("nox")) {
            rating += 10;
        }
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            rating++;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Fewer than 7 sensors of any type adds one point.
        if (sensorManager.getSensorList(Sensor.TYPE_ALL).size() < 7) {
            rating++;
        }
        return rating > 3;
    }

    private static int getRO_SecureProp() {
        String stroSecure = getProperty("ro.secure");
        if (stroSecure != null && "0".equals(stroSecure)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 读取属性
     *
     * @param name
     * @return
     */
    public static String getProperty(String name) {
        // Stays null when the hidden class or method is unavailable or throws; every Throwable is
        // swallowed, and callers treat null like an empty value.
        String value = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            Object propertyValue = get.invoke(null, name);
            if (propertyValue != null) {
                value = (String) propertyValue;
            }
        } catch (Throwable e) {

        }
        return value;
    }
}
