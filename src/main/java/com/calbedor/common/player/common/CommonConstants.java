/*
 * Holds the player SDK version constant and a static video234G alert flag; setting the flag also
 * logs its new value.
 */
package com.calbedor.common.player.common;

import com.calbedor.lib.util.LogUtils;

public class CommonConstants
{
    public static final String PLAYER_SDK_VERSION = "1.5.2";
    private static boolean video234GPopup = false;

    public static void setVideo234GAlert(boolean set)
    {
        video234GPopup = set;
        LogUtils.d("CommonConstants", "setVideo234GPopup:"+set);
    }

    public static boolean getVideo234GAlert()
    {
        return video234GPopup;
    }
}
