/*
 * Hands the given context to the AHNetConfigs singleton's init, and does nothing else.
 */
package com.calbedor.lib.util;

import android.content.Context;

import com.calbedor.net.AHNetConfigs;

/**
 * 网络配置信息
 *
 */
public class NetConfigUtils {

    /**
     * 初始化网络配置信息
     *
     * @param context
     */
    public static void initConfig(Context context) {
        AHNetConfigs.getInstance().init(context);
    }
}
