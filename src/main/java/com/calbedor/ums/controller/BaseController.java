/*
 * Decides whether collected data should be sent now. Debug or visual mode sends whenever any
 * network is available, real-time mode sends unconditionally, and otherwise sending waits for
 * active Wi-Fi.
 */
package com.calbedor.ums.controller;

import android.content.Context;

import com.calbedor.ums.UmsAgent;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.PhoneUtil;
import com.calbedor.ums.common.UmsConstants;

public class BaseController {

    protected static boolean needPost(Context context) {

        if (UmsConstants.debugMode || UmsAgent.mVisual) {
            if (PhoneUtil.isNetworkAvailable(context)) {
                return true;
            }
            return false;
        } else {
            // In real-time mode no connectivity check is made, so true is returned even offline.
            if (UmsConstants.LOCAL_REAL_TIME.get()) {//在线实时传送
                return true;
            } else {
                if (PhoneUtil.isWiFiActive(context)) {
                    LogUtil.printLog("UMS_Agent", "WiFi environment");
                    return true;
                }
            }
        }
        return false;
    }

}
