/*
 * Holds one static flag, false by default, that records whether the 234G alert should show; every
 * set is logged.
 */
package com.calbedor.mainlib.common.constant;

import com.calbedor.mainlib.common.util.LogUtil;

/**
 * 普通常量配置
 */
public class CommonConstants {

    private static boolean video234GPopup = false;

    /**
     * 设置234G是否提示弹框
     */
    public static void setVideo234GAlert(boolean isAlert) {
        video234GPopup = isAlert;
        LogUtil.d("CommonConstants", "setVideo234GPopup:" + isAlert);
    }

    /**
     * 获取234G弹框提示
     */
    public static boolean getVideo234GAlert() {
        return video234GPopup;
    }
}
