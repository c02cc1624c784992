/*
 * A single static, parameterless entry point for a classify click; calling it has no effect.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

public class PVARUtils {
    /**
     * descriptions:汽车对比:点击pk列表区域的分类
     */
    public static void recordPvParamsForClassifyClick() {
    }
}
