/*
 * Counts started activities through the application's lifecycle callbacks and reports background
 * when none is started. All count changes and reads are synchronized on the instance, and only
 * onActivityStarted and onActivityStopped change the count.
 */
package com.calbedor.net.dns;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Tracks whether the app has a started activity (foreground) or not (background). */
public class DNSUIAnalysis implements Application.ActivityLifecycleCallbacks {
    private int mStarted;
    /**
     * Set only after registration succeeds, so a failed init (no Application context) can be tried
     * again later.
     */
    private boolean mInited;

    public synchronized void init(Context context) {
        if (mInited || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // Registration needs an Application. Any other application context leaves the tracker
        // unregistered and the count at 0.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
            mInited = true;
        }
    }

    public synchronized boolean isBackground() {
        // Uses <= rather than == so a count below zero still reads as background. For example, two
        // starts and one stop give 1, which is foreground. Before init the count stays 0, which is
        // background.
        return mStarted <= 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
