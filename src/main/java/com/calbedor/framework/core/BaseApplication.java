package com.calbedor.framework.core;

import android.app.Activity;

/**
 * The Application base of the plugin framework: the library application (com.calbedor.lib.BaseApplication)
 * plus the activity lifecycle callback type through which the app forwards its activities' lifecycle events,
 * and Globals' application.
 */
public class BaseApplication extends com.calbedor.lib.BaseApplication {

    /** Receives the lifecycle events that the app forwards from its registered lifecycle callbacks. */
    public interface ActivityLifecycleCallback {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);
    }

    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        Globals.setApplication(this);
    }
}
