/*
 * Maps the SIM operator code to a one-tap login channel. getChannelType() reads the code through
 * TelephonyManager using the global context and passes it to the switch in getChannelType(String).
 */
package com.calbedor.uselogin.onkeylogin.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calbedor.lib.util.GlobalConfig;

/**
 * The carrier of the SIM card, as the one-tap login channel: 1 China Mobile, 2 China Unicom,
 * 3 China Telecom, 0 unknown (no SIM or another carrier).
 */
public class ChannelManager {

    public static final int CHANNEL_UNKNOWN = 0;
    public static final int CHANNEL_MOBILE = 1;
    public static final int CHANNEL_UNICOM = 2;
    public static final int CHANNEL_TELECOM = 3;

    public static int getChannelType() {
        Context context = GlobalConfig.getInstance().getContext();
        // With no global context yet, the carrier can't be read.
        if (context == null) {
            return CHANNEL_UNKNOWN;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager is treated like a missing SIM.
        String operator = tm == null ? null : tm.getSimOperator();
        return getChannelType(operator);
    }

    /** The channel of a SIM operator code (MCC+MNC, e.g. "46000"). */
    public static int getChannelType(String operator) {
        // A null or empty code, as with no SIM, gives CHANNEL_UNKNOWN.
        if (TextUtils.isEmpty(operator)) {
            return CHANNEL_UNKNOWN;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CHANNEL_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return CHANNEL_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CHANNEL_TELECOM;
            // Any code not listed, for example a foreign carrier, is unknown.
            default:
                return CHANNEL_UNKNOWN;
        }
    }

    /**
     * True only for the three carrier channels, so CHANNEL_UNKNOWN or any other number is
     * rejected.
     */
    public static boolean isContainChannelType(int channelType) {
        return channelType == CHANNEL_MOBILE || channelType == CHANNEL_UNICOM || channelType == CHANNEL_TELECOM;
    }
}
