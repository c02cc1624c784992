/*
 * Two emptiness checks.
 */
package com.calbedor.common.player.utils;

import android.text.TextUtils;

/** Null and empty checks. */
public final class CheckUtil {
    private CheckUtil() {
    }

    /**
     * A non-string counts as empty only when null, so an empty collection is not empty here.
     */
    public static boolean isEmpty(Object o) {
        return o == null;
    }

    /**
     * Overloads are chosen at compile time, so a string held in an Object variable goes to the
     * null-only check above; here "" counts as empty too.
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
