package com.calbedor.commonlib.tools;

/** Double-tap guard of the common library: the same rule as com.calbedor.lib.util.ClickUtil. */
public class ClickUtil {

    public static boolean isFastDoubleClick() {
        return com.calbedor.lib.util.ClickUtil.isFastDoubleClick();
    }

    public static boolean isFastDoubleClick(long interval) {
        return com.calbedor.lib.util.ClickUtil.isFastDoubleClick(interval);
    }
}
