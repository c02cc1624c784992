package com.calbedor.mainlib.business.db;

import com.calbedor.mainlib.common.stroage.MyDbOpenHelper;
import com.calbedor.mainlib.core.AHBaseApplication;

/** The app's main database (ahome.db): one helper shared by every table class. */
public class BaseDB {
    private static MyDbOpenHelper sSingleton;

    public static synchronized MyDbOpenHelper getMyDbOpenHelperInstance() {
        if (sSingleton == null) {
            sSingleton = new MyDbOpenHelper(AHBaseApplication.getContext());
        }
        return sSingleton;
    }
}
