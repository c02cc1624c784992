package com.calbedor.net.cache;

import com.calbedor.net.cache.db.AHNetDBManager;

/** Reads and writes cached response texts by cache key, in the default table or a keyword table. */
public class AHCache {

    public static String readCache(String key) {
        return readCache(key, null);
    }

    public static String readCache(String key, String tableName) {
        return AHNetDBManager.read(key, tableName);
    }

    /**
     * @param cacheTimeSecond seconds the entry stays valid; 0 or less keeps it forever
     */
    public static void writeCache(String key, String value, long cacheTimeSecond, String tableName) {
        long expire = cacheTimeSecond > 0 ? System.currentTimeMillis() + cacheTimeSecond * 1000L : 0;
        AHNetDBManager.write(key, value, expire, tableName);
    }

    public static void writeCache(String key, String value, long cacheTimeSecond) {
        writeCache(key, value, cacheTimeSecond, null);
    }

    public static void writeForeverCache(String key, String value) {
        writeCache(key, value, 0, null);
    }

    public static void clearCache(String tableName) {
        AHNetDBManager.clear(tableName);
    }
}
