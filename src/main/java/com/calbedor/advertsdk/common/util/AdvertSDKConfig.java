package com.calbedor.advertsdk.common.util;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.common.universalimageloader.AdvertImageLoader;

/**
 * Settings of the ad SDK: the application context it works with, debug logging, and whether the
 * user agreed to the device id being read (AdvertDeviceHelper reads ANDROID_ID only then).
 */
public class AdvertSDKConfig {
    public static boolean sDebug = false;
    /** Set by the host once the user has accepted the privacy terms; off until then. */
    public static boolean isUserAcceptAID = false;
    public static boolean isTestSupportNewFunction = false;
    /** Where ad requests go (the ad network's address; the host sets its own). */
    public static String sAdvertRequestUrl = "https://adnewnc.app.example/advert/list";
    /** Opens an ad's landing address when a view of it is clicked; set by the host, nothing opens while null. */
    public static OnAdvertViewClickListener sAdvertViewClickListener;

    private static Context sContext;
    private static AdvertImageLoader sImageLoader;
    private static AdvertGifManager sGifManager;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /** The loader the ad views show their images with. */
    public static synchronized AdvertImageLoader getImageLoader() {
        if (sImageLoader == null) {
            sImageLoader = new AdvertImageLoader(sContext);
        }
        return sImageLoader;
    }

    /** Shows downloaded GIF files in the ad views. */
    public static synchronized AdvertGifManager getGifManager() {
        if (sGifManager == null) {
            sGifManager = new AdvertGifManager();
        }
        return sGifManager;
    }

    public interface OnAdvertViewClickListener {
        void onClick(View v, String url);
    }
}
