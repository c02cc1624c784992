/*
 * Wraps android.util.Log under the fixed tag or a caller's tag. The v, d and i methods write only
 * while AdvertSDKConfig.sDebug is true, while every e overload always logs. String.valueOf turns a
 * null message into the text "null" before it reaches Log.
 */
package com.calbedor.advertsdk.common.util;

import android.util.Log;

/** Log lines of the ad SDK; verbose, debug and info only while AdvertSDKConfig.sDebug is on. */
public class L {
    public static final String TAG = "AdvertSDK";

    public static void v(String msg) {
        if (AdvertSDKConfig.sDebug) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (AdvertSDKConfig.sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable e) {
        // The throwable is used both as the message text and as the argument whose stack trace is
        // logged.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void d(String msg) {
        if (AdvertSDKConfig.sDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (AdvertSDKConfig.sDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (AdvertSDKConfig.sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
