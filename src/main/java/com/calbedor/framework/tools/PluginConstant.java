package com.calbedor.framework.tools;

/**
 * Whether the app runs its pages as plugins (loaded by the framework from plugin apks). The app
 * ships every page in the host, so it is not a plugin build.
 */
public class PluginConstant {
    /** The host package name, the framework's own key. */
    public static String packageName = "com.calbedor.svideo";

    private static boolean sIsPlugin = false;

    public static boolean isPlugin() {
        return sIsPlugin;
    }

    public static void setPlugin(boolean isPlugin) {
        sIsPlugin = isPlugin;
    }
}
