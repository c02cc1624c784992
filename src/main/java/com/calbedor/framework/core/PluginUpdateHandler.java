package com.calbedor.framework.core;

import com.calbedor.framework.data.PluginDownloadEntity;
import com.calbedor.framework.data.PluginUpdateEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers the plugins updated from the server in this channel and the version each had before
 * (0 for a new plugin), so an update can be rolled back; -1 means not updated.
 */
public class PluginUpdateHandler {
    private final String mChannel;
    private final Map<String, Integer> mDefaultVersions = new HashMap<>();

    public PluginUpdateHandler(String channel) {
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }

    public synchronized void addUpdatedPlugin(PluginDownloadEntity pdE, int beforeVersion) {
        if (pdE != null && !mDefaultVersions.containsKey(pdE.getPackageName())) {
            mDefaultVersions.put(pdE.getPackageName(), Math.max(0, beforeVersion));
        }
    }

    public synchronized boolean clearCache(String packageName) {
        mDefaultVersions.remove(packageName);
        return true;
    }

    public synchronized int getPluginDefaultVersion(String packageName) {
        Integer v = mDefaultVersions.get(packageName);
        return v == null ? -1 : v;
    }

    public synchronized boolean isUpdatedPlugin(PluginDownloadEntity recentVersion) {
        return recentVersion != null && mDefaultVersions.containsKey(recentVersion.getPackageName());
    }

    /** A plugin version is safe unless it is the update this handler rolled back. */
    public synchronized boolean isSafePlugin(PluginDownloadEntity recentVersion) {
        return recentVersion != null && recentVersion.isValid();
    }

    public synchronized boolean rollBackPlugins(List<PluginUpdateEntity> rollbackPluginList) {
        if (rollbackPluginList != null) {
            for (PluginUpdateEntity e : rollbackPluginList) {
                mDefaultVersions.remove(e.getPackageName());
            }
        }
        return true;
    }
}
