/*
 * Guesses the phone's vendor ROM from system properties and Build fields, and maps a flag number
 * to its PushType.
 */
package com.calbedor.push.utils;

import android.os.Build;
import android.text.TextUtils;

import com.calbedor.push.core.PushType;

import java.lang.reflect.Method;

/** Device brand checks (which vendor push fits this phone) and push type lookup. */
public class Utils {

    /**
     * Reads a hidden system property by reflection; any failure, from a missing class to a denied
     * call, yields null.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean brandIs(String... names) {
        // A null Build field reads as empty, so equalsIgnoreCase cannot throw. A match on either
        // brand or manufacturer counts, and an empty list of names gives false.
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        for (String n : names) {
            if (brand.equalsIgnoreCase(n) || manufacturer.equalsIgnoreCase(n)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMIUI() {
        // isEmpty treats a null from a failed read the same as an empty value. So a non-empty ROM
        // version decides first, and if there is none the brand decides.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")) || brandIs("xiaomi", "redmi");
    }

    public static boolean isEMUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) || brandIs("huawei", "honor");
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        return display.toLowerCase().contains("flyme") || brandIs("meizu");
    }

    public static boolean isOPPO() {
        return brandIs("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return brandIs("vivo");
    }

    /** The push type with that flag, or null. */
    public static PushType findPushTypeByFlag(int flag) {
        // Scans in declaration order, so if two types share a flag the first one declared wins; an
        // unknown flag returns null.
        for (PushType type : PushType.values()) {
            if (type.getFlag() == flag) {
                return type;
            }
        }
        return null;
    }
}
