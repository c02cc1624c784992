// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry reached here serves. Initializing records the context; nothing else runs.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        if (context == null) throw new IllegalArgumentException("context can not be null");
        sContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
