package com.calbedor.framework.clazz;

import com.calbedor.framework.data.ApkEntity;

/**
 * Loads a plugin's classes: from the plugin apk's own loader once it is in the pool, else from the
 * host, which carries every page of the app.
 */
public class HookClassLoader {
    private final ClassLoader mHost;

    public HookClassLoader(ClassLoader host) {
        mHost = host;
    }

    public Class<?> loadClassByApk(ApkEntity apk, String className) throws ClassNotFoundException {
        if (apk != null && apk.getApkName() != null) {
            ClassLoader loader = ClassLoaderPool.get(apk.getApkName());
            if (loader != null) {
                return loader.loadClass(className);
            }
        }
        return mHost.loadClass(className);
    }
}
