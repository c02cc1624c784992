package com.calbedor.framework.tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The installer's record of install attempts: the last result per plugin, and how often a plugin
 * version was reinstalled (at most MAX_REINSTALL times, so a broken file is not copied forever).
 */
public class PluginRecord {
    private static final int MAX_REINSTALL = 3;
    private static final Map<String, Integer> sReinstallCount = new HashMap<>();
    private static final Map<String, Integer> sInstallResult = new HashMap<>();

    public static synchronized boolean canReInstall(File toFile, String packageName, int version) {
        Integer count = sReinstallCount.get(packageName + ":" + version);
        return count == null || count < MAX_REINSTALL;
    }

    public static synchronized void reInstall(String packageName, int version) {
        String key = packageName + ":" + version;
        Integer count = sReinstallCount.get(key);
        sReinstallCount.put(key, count == null ? 1 : count + 1);
    }

    public static synchronized int getInstallResult(String packageName) {
        Integer r = sInstallResult.get(packageName);
        return r == null ? 0 : r;
    }

    public static synchronized void saveInstallLog(File toFile, int result) {
        // A plugin is installed into app_rt/<packageName>/<version>/, so its result is kept under
        // the package name that getInstallResult is asked with.
        if (toFile != null) {
            sInstallResult.put(toFile.getParentFile().getParentFile().getName(), result);
        }
    }
}
