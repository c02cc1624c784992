package com.calbedor.framework.clazz;

import com.calbedor.framework.data.ApkEntity;

/** Debug text about a plugin's loading state, for the framework's error logs. */
public class ClassLoaderHelper {

    public static String getDebugApkInfo(ApkEntity apk) {
        if (apk == null) {
            return "; apk:null";
        }
        return "; apk:" + apk + "; inPool:" + ClassLoaderPool.exists(apk.getApkName());
    }
}
