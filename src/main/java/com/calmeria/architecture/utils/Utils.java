package com.calmeria.architecture.utils;

import android.app.Application;
import android.content.Context;

import com.calbedor.lib.util.GlobalConfig;

/** The application object, as set by the app's base Application. */
public class Utils {

    public static Application getApp() {
        Context context = GlobalConfig.getInstance().getContext();
        return context instanceof Application ? (Application) context : null;
    }
}
