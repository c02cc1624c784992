/*
 * Application subclass that leaves startup to BaseApplication and offers static access to the
 * context held by GlobalConfig, cast to Application.
 */
package com.calbedor.uselogin;

import android.app.Application;

import com.calbedor.lib.BaseApplication;
import com.calbedor.lib.util.GlobalConfig;

public class LoginApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
    public static Application getContext(){
        return (Application) GlobalConfig.getInstance().getContext();
    }
}
