package com.calbedor.framework.core;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The resources a plugin page reads: the merged asset paths of its plugins, for its main package. */
public class PluginResource extends Resources {
    private final String mPackageName;

    public PluginResource(AssetManager assets, DisplayMetrics metrics, Configuration config, String packageName) {
        super(assets, metrics, config);
        mPackageName = packageName;
    }

    public String getPluginPackageName() {
        return mPackageName;
    }
}
