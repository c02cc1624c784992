package com.calbedor.framework.tools;

import android.content.Context;
import android.net.Uri;

import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;

import java.util.List;

/** Plugin lookups for logs and for content uris that a plugin's provider serves. */
public class PluginHelper {

    /** A one-line summary of the known plugins, for logs. */
    public static String getPluginsInfo() {
        StringBuilder sb = new StringBuilder("[");
        List<ApkEntity> list = PluginsInfo.getInstance().getPluginsInfo();
        if (list != null) {
            for (ApkEntity apk : list) {
                sb.append(apk.getPackageName()).append(':').append(apk.getVersion()).append(',');
            }
        }
        return sb.append(']').toString();
    }

    /**
     * The uri to query for a plugin provider: plugin providers run inside the host, so the uri stays
     * as it is.
     */
    public static Uri replacePluginUri(Context context, Uri uri) {
        return uri;
    }
}
