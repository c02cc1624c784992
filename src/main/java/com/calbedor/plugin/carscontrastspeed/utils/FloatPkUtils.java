/*
 * Shows the floating PK tab only when isJiemian is true and the A/B test
 * "CarPlugin_Android_SpecPKBottomBtnShow" reports version "B".
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import com.calbedor.plugin.carscontrastspeed.abtest.ABTestManager;

public class FloatPkUtils {

    public static boolean shouldShowFloatPkTab(boolean isJiemian) {
        return isJiemian && "B".equals(ABTestManager.getInstance().obtainVersion("CarPlugin_Android_SpecPKBottomBtnShow"));
    }
}
