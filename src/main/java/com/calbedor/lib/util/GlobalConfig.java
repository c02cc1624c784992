package com.calbedor.lib.util;

import android.content.Context;

/** Holds the application context, set by AHBaseApplication.attachBaseContext (before the content providers are created). */
public class GlobalConfig {
    private static final GlobalConfig sInstance = new GlobalConfig();
    private Context mContext;

    public static GlobalConfig getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public Context getContext() {
        return mContext;
    }
}
