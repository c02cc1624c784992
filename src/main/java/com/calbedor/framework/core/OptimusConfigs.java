/*
 * Holds process-wide framework settings in static fields with built-in defaults: package name,
 * async init, class loader mode, dex optimization and the extra resource and library path lists.
 * Each setter overwrites its value except setPackageName, which ignores null or empty input and
 * keeps the previous name.
 */
package com.calbedor.framework.core;

import android.text.TextUtils;

import com.calbedor.framework.tools.L;

import java.util.List;

/**
 * @Describe optimus基础配置
 */
public class OptimusConfigs {

    private static String packageName = "com.miravex.autohome";
    private static boolean asyncInit = true;
    /**
     * Null by default; read by AHResources when assembling asset paths, where a non-empty list
     * replaces the host APK path.
     */
    private static List<String> mExternResPaths;
    private static List<String> mExternLibPaths;
    private static  int classLoaderMode = 2;
    private static boolean enableDexOpt = true;

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            OptimusConfigs.packageName = packageName;
        }
    }

    public static List<String> getExternResPaths() {
        return mExternResPaths;
    }

    /**
     * 设置外部资源路径
     */
    public static void setExternResPaths(List<String> externResPaths) {
        mExternResPaths = externResPaths;
    }

    public static List<String> getExternLibPaths() {
        return mExternLibPaths;
    }

    /**
     * 设置外部库路径
     */
    public static void setExternLibPaths(List<String> mExternLibPaths) {
        OptimusConfigs.mExternLibPaths = mExternLibPaths;
    }

    public static int getClassLoaderMode() {
        return classLoaderMode;
    }

    public static void setClassLoaderMode(int classLoaderMode) {
        OptimusConfigs.classLoaderMode = classLoaderMode;
        // Each change to the class loader mode, and below to the async flag, is logged without the
        // debug-switch check used elsewhere.
        L.i("setClassLoaderMode:" + classLoaderMode);
    }

    public static boolean isAsyncInit() {
        return asyncInit;
    }

    public static void setAsyncInit(boolean asyncInit) {
        OptimusConfigs.asyncInit = asyncInit;
        L.i("setAsyncInit:" + asyncInit);
    }

    public static boolean isEnableDexOpt() {
        return enableDexOpt;
    }

    public static void setEnableDexOpt(boolean enableDexOpt) {
        OptimusConfigs.enableDexOpt = enableDexOpt;
    }
}
