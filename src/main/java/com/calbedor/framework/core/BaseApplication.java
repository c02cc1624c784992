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

    private static com.calbedor.framework.clazz.HookClassLoader sHookClassLoader;

    /** The class loader plugin classes (fragments created by scheme) are loaded through. */
    public static synchronized com.calbedor.framework.clazz.HookClassLoader getHookClassLoader() {
        if (sHookClassLoader == null) {
            sHookClassLoader = new com.calbedor.framework.clazz.HookClassLoader(BaseApplication.class.getClassLoader());
        }
        return sHookClassLoader;
    }

    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        Globals.setApplication(this);
    }
}
