/*
 * Lazily fetches the application context through reflection on ActivityThread.currentApplication
 * and keeps it in a static field for later calls.
 */
package com.calbedor.mediaplayer.utils;

import android.content.Context;

/** The application context, for player code that has none at hand. */
public final class ContextUtils {
    private static Context sContext;

    private ContextUtils() {
    }

    public static Context getApplicationContext() {
        if (sContext == null) {
            // Any failure is swallowed and null is returned; because nothing is stored, the lookup
            // is tried again on the next call.
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = ((Context) app).getApplicationContext();
                }
            } catch (Exception ignored) {
            }
        }
        return sContext;
    }
}
