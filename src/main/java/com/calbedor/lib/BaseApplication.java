/*
 * Application subclass that, in onCreate, stores itself in a static field for getBase and passes
 * itself to the UI kit context with a toast background radius of 4.
 */
package com.calbedor.lib;

import android.app.Application;
import android.content.Context;

import com.calbedor.uikit.AHUiKitContext;

public class BaseApplication extends Application {

    private static BaseApplication mApp;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Returns null until onCreate has run, because mApp is assigned only there.
     */
    public static synchronized BaseApplication getBase() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        AHUiKitContext.getInstance().setContext(mApp);
        AHUiKitContext.getInstance().setToastBgRadius(4);
    }

}
