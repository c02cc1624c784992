/*
 * Holds the Application in a static field: null until setApplication runs, then the last one set.
 */
package com.calbedor.framework.core;

import android.app.Application;

/** The framework's handle on the running Application. */
public class Globals {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
