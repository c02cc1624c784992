package com.calbedor.framework.core;

import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.tools.L;

/** Loads a plugin ahead of its first page, and tells the plugins-load listeners. */
public class PluginManager {

    public static void preLoadPlugin(String packageName) {
        ApkEntity apk = PluginsInfo.getInstance().getPluginInfo(packageName);
        if (apk == null) {
            L.w("preLoadPlugin: unknown plugin " + packageName);
            return;
        }
        for (IPluginsLoadListener listener : Optimus.getAllPluginsLoadListeners()) {
            listener.onPluginLoaded(packageName);
        }
    }
}
