package com.calbedor.framework.clazz;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The class loaders of the loaded plugin apks, keyed by apk name, with the lock that installing and
 * loading take so a plugin is not replaced while it loads.
 */
public class ClassLoaderPool {
    private static final ReentrantLock LOCK = new ReentrantLock();
    private static final Map<String, ClassLoader> sPool = new HashMap<>();

    public static void LOCK_CLASSLOADER_POOL() {
        LOCK.lock();
    }

    public static void UNLOCK_CLASSLOADER_POOL() {
        if (LOCK.isHeldByCurrentThread()) {
            LOCK.unlock();
        }
    }

    public static synchronized boolean exists(String apkName) {
        return sPool.containsKey(apkName);
    }

    public static synchronized ClassLoader get(String apkName) {
        return sPool.get(apkName);
    }

    public static synchronized void put(String apkName, ClassLoader loader) {
        sPool.put(apkName, loader);
    }

    public static synchronized void destroy() {
        sPool.clear();
    }
}
