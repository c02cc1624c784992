/*
 * Creates and clears the picture HTTP cache tables through the network cache library. The 818
 * table is cleared only after a check that it exists. All three methods are static synchronized,
 * so they share the class lock and never interleave with one another.
 */
package com.calbedor.main.carspeed.storage;

import com.calbedor.net.cache.AHCache;
import com.calbedor.net.cache.db.AHNetDBManager;

public class CarPicCacheHelper {
    public static final String CACHE_TABLE = "carPicHttpCache";
    public static final String CACHE_TABLE_818 = "carPicHttpCache818";

    public static synchronized void createTable() {
        AHNetDBManager.createKeyWordTableIfNotExist(CACHE_TABLE);
    }

    public static synchronized void clearCache() {
        AHCache.clearCache(CACHE_TABLE);
    }

    public static synchronized void tryClear818Cache() {
        boolean tabbleIsExist = AHNetDBManager.tabbleIsExist(CACHE_TABLE_818);
        if (tabbleIsExist) {
            AHCache.clearCache(CACHE_TABLE_818);
        }
    }
}
