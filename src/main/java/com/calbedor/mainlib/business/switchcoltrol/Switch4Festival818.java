/*
 * Two static switches that query an A/B testing variable and report on only when its version is
 * exactly "B". Both return false early when the splash-first-open flag in config storage is set,
 * without querying the A/B service.
 */
package com.calbedor.mainlib.business.switchcoltrol;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.lib.sp.ConfigSpUtils;

/**
 * Description : 818福利周开关
 */
public class Switch4Festival818 {
    
    //废弃，换成isSwitchOn4Platform
    @Deprecated
    public static boolean isSwitchOn()
    {
        if(ConfigSpUtils.Holder.INSTANCE.getInstance().decodeSplashFirstOpen())
            return false;
        return "B".equals(
                AHABTesting.get().getTestVersionWithVariableSync("android_during_the_818_festival"));
    }

    /**
     * Same gate as isSwitchOn but reads a different test variable; the thread hooks call only this
     * one.
     */
    public static boolean isSwitchOn4Platform()
    {
        if(ConfigSpUtils.Holder.INSTANCE.getInstance().decodeSplashFirstOpen())
            return false;
        return "B".equals(
                AHABTesting.get().getTestVersionWithVariableSync("1005_FESTIVAL818_PLATFORM"));
    }
}
