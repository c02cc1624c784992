package com.calbedor.framework.core;

import android.content.Context;

import com.calbedor.lib.util.GlobalConfig;

/**
 * The context plugin code runs in: the host application (Globals' application, set as the framework's
 * BaseApplication attaches), else the application context the libraries were given.
 */
public class PluginContext {
    private static final PluginContext sInstance = new PluginContext();

    public static PluginContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        if (Globals.getApplication() != null) {
            return Globals.getApplication();
        }
        return GlobalConfig.getInstance().getContext();
    }
}
