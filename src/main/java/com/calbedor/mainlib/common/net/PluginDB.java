/*
 * Lazily creates one PluginDbOpenHelper from the application context and shares it through a
 * synchronized static getter, so subclasses such as HttpCacheDb use the same helper.
 */
package com.calbedor.mainlib.common.net;

import com.calbedor.mainlib.common.stroage.PluginDbOpenHelper;
import com.calbedor.mainlib.core.AHBaseApplication;

public class PluginDB {
    private static PluginDbOpenHelper sSingleton = null;

    public static synchronized PluginDbOpenHelper getPluginDBOpenHelperInstance() {
        if (sSingleton == null) {
            sSingleton = new PluginDbOpenHelper(AHBaseApplication.getContext());
        }
        return sSingleton;
    }
}
