/*
 * Starts crash analysis and block monitoring once per process from an Application. init rejects a
 * null application or any repeat call, and marks itself done before doing any work. It starts
 * crash analysis at once. Block install waits for the first Activity through a lifecycle callback,
 * which unregisters itself through the shared static field and then installs with that activity's
 * application context, so later activities never trigger it.
 */
package com.calbedor.crashblock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calbedor.ahblock.AHBlockManager;
import com.calbedor.ahblock.internal.AHBaseBlockContext;
import com.calbedor.ahcrashanalysis.BaseCrashAnalysis;

/**
 * 崩溃分析与 Block 初始化工具
 */
public final class CrashBlockInitializer {

    /**
     * Set on the first accepted call and never cleared, so a second init returns false even if the
     * first call passed null analysis and block arguments.
     */
    private static boolean sInitialized;
    private static Application.ActivityLifecycleCallbacks sLifecycleCallbacks;

    /**
     * Returns true whenever it gets past the guard, even when crashAnalysis and blockContext are
     * both null and nothing is started.
     */
    public static final boolean init(final Application application, BaseCrashAnalysis crashAnalysis, final AHBaseBlockContext blockContext) {
        if(application == null || sInitialized) {
            return false;
        }
        sInitialized = true;
        //崩溃分析初始化
        if(crashAnalysis != null) {
            crashAnalysis.init(application);
        }
        //Block 初始化，在首个 Activity 创建时安装
        if(blockContext != null) {
            sLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                boolean isBlockInitialized;
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Guard so install runs at most once for this callback instance.
                    if(!isBlockInitialized){
                        isBlockInitialized = true;
                        // Unregisters before installing; the static field holds this same
                        // instance, so the callback removes itself.
                        application.unregisterActivityLifecycleCallbacks(sLifecycleCallbacks);
                        AHBlockManager.install(activity.getApplicationContext(), blockContext);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            application.registerActivityLifecycleCallbacks(sLifecycleCallbacks);
        }

        return true;
    }
}
