package com.calbedor.framework.core;

/** Told when a plugin has been loaded. */
public interface IPluginsLoadListener {
    void onPluginLoaded(String packageName);
}
