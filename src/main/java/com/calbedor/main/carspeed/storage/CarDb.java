/*
 * Lazily builds one CarDbOpenHelper from the plugin context and shares it with subclasses and
 * classes in this package.
 */
package com.calbedor.main.carspeed.storage;

import com.calbedor.framework.core.PluginContext;

public class CarDb {
    private static CarDbOpenHelper sSingleton;

    protected static CarDbOpenHelper getMyDbOpenHelperInstance() {
        // Locking on the class keeps two threads from each building their own helper.
        synchronized (CarDb.class) {
            if (sSingleton == null) {
                sSingleton = new CarDbOpenHelper(PluginContext.getInstance().getContext());
            }
            return sSingleton;
        }
    }
}
