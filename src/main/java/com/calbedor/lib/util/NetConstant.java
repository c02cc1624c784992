/*
 * USER_AGENT is fixed once, when the class first loads, from the OS release and app version.
 * getUserAgent instead builds a fresh value through UserAgentUtil.
 */
package com.calbedor.lib.util;

import android.os.Build;

public class NetConstant {

    public static String USER_AGENT = "Android\t" + Build.VERSION.RELEASE + "\tsvideo_android\t"
            + ConfigUtils.getInstance().getAppVersion() + "\tAndroid";
    public static final String SETTING_NETWORK_TIME = "Network_Time_Log";

    public static String getUserAgent() {
        return UserAgentUtil.getUserAgent(GlobalConfig.getInstance().getContext());
    }

}
