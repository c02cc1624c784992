package com.calbedor.uikit;

import android.content.Context;

/** The UI kit's configuration: the application context and the corner radius (dp) of its toasts. */
public class AHUiKitContext {
    private static final AHUiKitContext sInstance = new AHUiKitContext();
    private Context mContext;
    private int mToastBgRadius;

    public static AHUiKitContext getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        if (mContext == null) mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setToastBgRadius(int radius) {
        mToastBgRadius = radius;
    }

    public int getToastBgRadius() {
        return mToastBgRadius;
    }
}
