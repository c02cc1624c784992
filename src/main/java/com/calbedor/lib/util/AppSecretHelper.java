package com.calbedor.lib.util;

import com.calbedor.lib.consts.Constants;

/** The key that request signatures are made with: the app key of Constants. */
public class AppSecretHelper {
    private static final AppSecretHelper sInstance = new AppSecretHelper();

    public static AppSecretHelper getInstance() {
        return sInstance;
    }

    public String getAppKey() {
        return Constants._appkey;
    }
}
