package com.calbedor.framework.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The resources of a page shown in a skin (mode 1: night): the skin package and the suffix its
 * resources carry are kept for the skin lookups; resources without a skin variant come from the
 * page's own assets.
 */
public class PluginSkinResource extends Resources {
    private final Context mContext;
    private final int mSkinMode;
    private final String mSkinPackage;
    private final String mSkinSuffix;

    public PluginSkinResource(AssetManager assets, DisplayMetrics metrics, Configuration config, Context context,
                              int skinMode, String skinPackage, String skinSuffix) {
        super(assets, metrics, config);
        mContext = context;
        mSkinMode = skinMode;
        mSkinPackage = skinPackage;
        mSkinSuffix = skinSuffix;
    }

    public int getSkinMode() {
        return mSkinMode;
    }

    public String getSkinPackage() {
        return mSkinPackage;
    }

    public String getSkinSuffix() {
        return mSkinSuffix;
    }
}
